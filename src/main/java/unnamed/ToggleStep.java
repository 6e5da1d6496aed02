/*
 * Walks targets one at a time, asking frame to perform action 14 with code on each. A target where
 * that fails has its enabled flag flipped, and the walk moves on. When position reaches total, 150
 * is posted and the frame's action finishes.
 */
package unnamed;

public final class ToggleStep extends StepSequence {
    public ToggleStep(byte[] data, int offset) {
        super(data, offset);
    }

    public final void toggleCurrent(FrameContext frame) {
        Job job = frame.jobs[this.current];
        job.status.enabled = !job.status.enabled;
        this.advance(frame);
    }

    /**
     * position counts the targets already visited, so targets[position - 1] is the one just
     * reached; each consecutive failing target adds one level of recursion through toggleCurrent.
     */
    public final void advance(FrameContext frame) {
        if (this.position < this.total) {
            ++this.position;
            this.current = this.targets[this.position - 1];
            if (!frame.tryPerform(this.actorId, this.current, (byte) 14, this.code)) {
                this.toggleCurrent(frame);
            }
        } else {
            frame.queue.post(150);
            frame.finishAction();
        }
    }
}
