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

    public final void execute(Session t)
    {
        Player job = t.players[partner];
        if (job.interactive)
        {
            // An interactive partner gets prompt 52 tied to this action. Otherwise the session
            // proceeds without merging.
            job.prompt(52, this);
        }
        else
        {
            t.proceed();
        }
    }

    public final void mergeInto(Session t, Packet msg)
    {
        // The message is forwarded before any state changes. Then the partner's held value moves
        // to the actor and the partner's slot is emptied (-1 means none).
        Sender.send(t, msg);
        Player combinerJob = t.players[actor];
        Player resultJob = t.players[partner];
        combinerJob.receive(resultJob.heldValue);
        resultJob.heldAction = null;
        resultJob.heldValue = -1;
        t.release(partner);
        complete(t);
    }

    public final void complete(Session t)
    {
        t.events.post(51);
        Player opJob = t.players[actor];
        // A finished actor ends play with a settlement; otherwise only the turn ends.
        if (opJob.finished)
        {
            t.events.post(4);
            t.settle(Rules.evaluate(opJob, t.players));
        }
        else
        {
            t.endTurn();
        }
    }
}
