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

    public final void execute(FrameContext t)
    {
        Job job = t.jobs[partner];
        if (job.active)
        {
            // An interactive partner gets prompt 52 tied to this action. Otherwise the session
            // proceeds without merging.
            job.prompt(52, this);
        }
        else
        {
            t.finishAction();
        }
    }

    public final void mergeInto(FrameContext t, Packet msg)
    {
        // The message is forwarded before any state changes. Then the partner's held value moves
        // to the actor and the partner's slot is emptied (-1 means none).
        NetworkManager.send(t, msg);
        Job combinerJob = t.jobs[actor];
        Job resultJob = t.jobs[partner];
        combinerJob.addIndex(resultJob.thirdGateId);
        resultJob.thirdGate = null;
        resultJob.thirdGateId = -1;
        t.onSlotReleased((byte) partner);
        complete(t);
    }

    public final void complete(FrameContext t)
    {
        t.queue.post(51);
        Job opJob = t.jobs[actor];
        // A finished actor ends play with a settlement; otherwise only the turn ends.
        if (opJob.completed)
        {
            t.queue.post(4);
            t.settle(ItemRegistry.evaluate(opJob, t.jobs));
        }
        else
        {
            t.endTurn();
        }
    }
}
