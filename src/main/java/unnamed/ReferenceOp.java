package unnamed;

public final class ReferenceOp extends PlayerAction
{

    public ReferenceOp(byte player, int value, int ignored)
    {
        // The third argument is not passed on; the base always gets -1.
        super(player, value, -1);
    }

    public final void execute(Session t)
    {
        // The value is drawn from the session here, so the value passed to the constructor is
        // replaced.
        value = t.nextValue();
        boolean special = Rules.isSpecial(value);
        if (special)
        {
            mode = 1;
        }
        else
        {
            mode = 2;
        }
        Player job = t.players[player];
        // Origin 2 marks actions taken while the player's current item has type 20. complete
        // checks the type again before dereferencing.
        if (job.current.type == 20)
        {
            origin = 2;
        }
        // The state goes out with packet type 89 before any response is requested, so receivers
        // see mode and origin first.
        Sender.send(t, new Packet(89, t.sessionId, toBytes()));
        // Another player may respond first; otherwise finish right away
        byte responder = Rules.findResponder(t.players);
        if (responder >= 0)
        {
            // The action stays pending on the player, and its cleanup in complete does not run on
            // this path.
            t.askResponse(responder, player, value, (byte)1);
            return;
        }
        complete(t);
    }

    public final void complete(Session t)
    {
        switch (mode)
        {
        case 1:
            Player job = t.players[player];
            if (origin == 2 && job.current.type == 20)
            {
                ValueAction deref = new ValueAction(player, value);
                deref.execute(t);
            }
            else if (origin == 1)
            {
                t.tracker.record(value);
            }
            // Only special values switch off the player's view; otherwise mode 2 handles values
            // the same way.
            job.view.active = false;
            break;

        case 2:
            Player spillJob = t.players[player];
            if (origin == 2 && spillJob.current.type == 20)
            {
                ValueAction spillDeref = new ValueAction(player, value);
                spillDeref.execute(t);
            }
            else if (origin == 1)
            {
                t.tracker.record(value);
            }
            break;

        default:
            break;
        }
        // Shared cleanup: clears the player's pending action (-1 means none) before the turn
        // advances.
        t.events.post(41);
        t.tracker.record(baseValue);
        Player finishedJob = t.players[player];
        finishedJob.pendingAction = null;
        finishedJob.pendingValue = -1;
        t.advance(false);
    }
}
