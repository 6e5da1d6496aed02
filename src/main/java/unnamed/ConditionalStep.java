/*
 * Adds slotIndex to the job when ItemRegistry.canAdd allows it, then finishes the action.
 * Otherwise it records the index as rejected, posts 134 and refreshes the view.
 */
package unnamed;

public final class ConditionalStep extends SlotCommand {

	public ConditionalStep(byte jobIndex) {
		super(jobIndex);
	}
	
	public ConditionalStep(byte packet[], int index) {
		super(packet, index);
	}
	
	public final void apply(FrameContext context) {
        Job job = context.jobs[jobIndex];
        if (ItemRegistry.canAdd(slotIndex))
        {
            job.addIndex(slotIndex);
            context.finishAction();
        } else
        {
            context.rejected.add(slotIndex);
            context.queue.post(134);
            context.refresh(true);
        }
    }
	
}
