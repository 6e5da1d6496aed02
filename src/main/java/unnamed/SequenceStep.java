/*
 * Walks its targets one step at a time through context.tryPerform with kind 6. Once the list ends
 * or a step fails, abort posts 35 and finishes the action.
 */
package unnamed;

public final class SequenceStep extends TargetSequence {

	public SequenceStep(byte actorId, int value, byte targetIds[]) {
		super(actorId, value, targetIds);
	}

	public SequenceStep(byte packet[], int idx) {
		super(packet, idx);
	}

	public final void advance(FrameContext context) {
		if (step < stepCount)
        {
            step++;
            targetId = targetIds[step - 1];
            if (!context.tryPerform(actorId, targetId, (byte)6, value))
            {
                // On failure, every target from the current one on gains one count, up to its
                // maxCount, before the abort.
                for (int i = step; i <= stepCount; i++)
                {
                    Job job = context.jobs[targetIds[i - 1]];
                    if (job.count < job.maxCount)
                        job.count++;
                }

                abort(context);
            }
        } else
        {
            abort(context);
        }
    }

    public static void abort(FrameContext context) {
        context.queue.post(35);
        context.finishAction();
    }
}
