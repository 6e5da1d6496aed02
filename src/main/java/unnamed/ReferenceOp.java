package unnamed;

public final class ReferenceOp extends PlayerAction
{

    public ReferenceOp(byte player, int value, int ignored)
    {
        // The third argument is not passed on; the base always gets -1.
        super(player, value, -1);
    }

    public final void execute(FrameContext t)
    {
        // The value is drawn from the session here, so the value passed to the constructor is
        // replaced.
        value = t.getSkill();
        boolean special = ItemRegistry.isSpecial(value);
        if (special)
        {
            mode = 1;
        }
        else
        {
            mode = 2;
        }
        Job job = t.jobs[player];
        // Origin 2 marks actions taken while the player's current item has type 20. complete
        // checks the type again before dereferencing.
        if (job.stack.kind == 20)
        {
            origin = 2;
        }
        // The state goes out with packet type 89 before any response is requested, so receivers
        // see mode and origin first.
        NetworkManager.send(t, new Packet(89, t.activeUnitId, toBytes()));
        // Another player may respond first; otherwise finish right away
        byte responder = ItemRegistry.findResponder(t.jobs);
        if (responder >= 0)
        {
            // The action stays pending on the player, and its cleanup in complete does not run on
            // this path.
            t.transfer(responder, player, value, (byte)1);
            return;
        }
        complete(t);
    }

    public final void complete(FrameContext t)
    {
        switch (mode)
        {
        case 1:
            Job job = t.jobs[player];
            if (origin == 2 && job.stack.kind == 20)
            {
                DetailCommand deref = new DetailCommand(player, value);
                deref.openDetails();
            }
            else if (origin == 1)
            {
                t.effects.play(value);
            }
            // Only special values switch off the player's view; otherwise mode 2 handles values
            // the same way.
            job.waiting = false;
            break;

        case 2:
            Job spillJob = t.jobs[player];
            if (origin == 2 && spillJob.stack.kind == 20)
            {
                DetailCommand spillDeref = new DetailCommand(player, value);
                spillDeref.openDetails();
            }
            else if (origin == 1)
            {
                t.effects.play(value);
            }
            break;

        default:
            break;
        }
        // Shared cleanup: clears the player's pending action (-1 means none) before the turn
        // advances.
        t.queue.post(41);
        t.effects.play(baseValue);
        Job finishedJob = t.jobs[player];
        finishedJob.gate = null;
        finishedJob.gateId = -1;
        t.setWaiting(false);
    }
}
