/*
 * Resolves a skill reference for one player. execute picks the mode and origin, sends the op, and
 * either hands it to a responder or completes at once. complete shows details or plays an effect,
 * then clears the player's gate and the waiting state.
 */
package unnamed;

public final class ReferenceOp extends PlayerAction
{

    public ReferenceOp(byte player, int value, int ignored)
    {
        super(player, value, -1);
    }

    public final void execute(FrameContext ctx)
    {
        value = ctx.getSkill();
        boolean special = ItemRegistry.isSpecial(value);
        // Mode 1 marks a special skill. complete treats both modes alike, except that mode 1 also
        // clears the job's waiting flag.
        if (special)
        {
            mode = 1;
        }
        else
        {
            mode = 2;
        }
        Job job = ctx.jobs[player];
        if (job.stack.kind == 20)
        {
            origin = 2;
        }
        // The op is serialized after mode and origin are set, so the sent bytes carry them.
        NetworkManager.send(ctx, new Packet(89, ctx.localSlot, toBytes()));
        // Another player may respond first; otherwise finish right away
        byte responder = ItemRegistry.findResponder(ctx.jobs);
        // When a responder exists, complete is not called here.
        if (responder >= 0)
        {
            ctx.transfer(responder, player, value, (byte)1);
            return;
        }
        complete(ctx);
    }

    public final void complete(FrameContext ctx)
    {
        switch (mode)
        {
        case 1:
            Job job = ctx.jobs[player];
            if (origin == 2 && job.stack.kind == 20)
            {
                DetailCommand detail = new DetailCommand(player, value);
                detail.openDetails();
            }
            else if (origin == 1)
            {
                ctx.effects.play(value);
            }
            job.waiting = false;
            break;

        case 2:
            Job playerJob = ctx.jobs[player];
            if (origin == 2 && playerJob.stack.kind == 20)
            {
                DetailCommand detail = new DetailCommand(player, value);
                detail.openDetails();
            }
            else if (origin == 1)
            {
                ctx.effects.play(value);
            }
            break;

        default:
            break;
        }
        // These steps run for every mode, unknown ones included.
        ctx.queue.post(41);
        ctx.effects.play(baseValue);
        Job finishedJob = ctx.jobs[player];
        finishedJob.gate = null;
        finishedJob.gateId = -1;
        ctx.setWaiting(false);
    }
}
