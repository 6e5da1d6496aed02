/*
 * Runs a two-party merge. execute prompts the partner's job when it is active and otherwise
 * finishes the action. mergeInto moves the partner's third-gate index to the actor, and complete
 * then settles with the winning faction or ends the turn.
 */
package unnamed;

public final class MergeOp extends PairAction
{

    public MergeOp(byte actor, int partner)
    {
        super(actor, partner);
    }

    public MergeOp(byte data[], int offset)
    {
        super(data, offset);
    }

    public final void execute(FrameContext ctx)
    {
        Job job = ctx.jobs[partner];
        if (job.active)
        {
            job.prompt(52, this);
        }
        else
        {
            ctx.finishAction();
        }
    }

    public final void mergeInto(FrameContext ctx, Packet msg)
    {
        // The message is sent before any local state changes.
        NetworkManager.send(ctx, msg);
        Job actorJob = ctx.jobs[actor];
        Job partnerJob = ctx.jobs[partner];
        actorJob.addIndex(partnerJob.thirdGateId);
        partnerJob.thirdGate = null;
        partnerJob.thirdGateId = -1;
        ctx.onSlotReleased((byte) partner);
        complete(ctx);
    }

    public final void complete(FrameContext ctx)
    {
        ctx.queue.post(51);
        Job actorJob = ctx.jobs[actor];
        // A completed actor job settles with the winning faction instead of ending the turn.
        if (actorJob.completed)
        {
            ctx.queue.post(4);
            ctx.settle(ItemRegistry.winningFaction(actorJob, ctx.jobs));
        }
        else
        {
            ctx.endTurn();
        }
    }
}
