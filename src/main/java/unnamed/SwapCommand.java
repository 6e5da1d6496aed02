/*
 * Redirects the action on top of ctx.queue to target, then resolves it. With frame true,
 * applyFrameState first moves slot from the source job to ctx.gate, retargets a battle turn (kinds
 * 0x11, 0x12 and 15) or a bulk action (kind 66), and links source to target. apply then runs the
 * hit or the next bulk step for those same kinds.
 */
package unnamed;

public final class SwapCommand extends Command {
	public SwapCommand(byte source) {
		super(source);
	}

	private void applyFrameState(FrameContext ctx) {
		Job job = ctx.jobs[source];
		job.removeIndex(slot);
		ctx.gate.addIndex(slot);

		switch (ctx.queue.currentKind()) {
		case 0x11:
		case 0x12:
		case 15:
			BattleTurn turn = (BattleTurn) ctx.queue.top();
			// the seat the attack turns away from is no longer asked; on its own phone its view closes
			ctx.jobs[turn.subtype].clearPending();
			ctx.jobs[turn.subtype].waiting = false;
			if (turn.subtype == ctx.localSlot && GameCore.screen != null)
				GameCore.screen.answered();

			turn.subtype = target;
			Job defender = ctx.jobs[target];
			defender.status.charges = 0;
			defender.status.counter = 0;
			defender.status.ready = false;
			break;

		case 66:
			BulkAction bulk = (BulkAction) ctx.queue.top();
			Job unit = null;
			for (int i = 0; i < bulk.targetIds.length; i++) {
				unit = ctx.jobs[bulk.targetIds[i]];
				// Only targets whose stack kind is 12 are replaced; the head is synced afterwards
				// because the first entry may have changed.
				if (unit.stack.kind == 12) {
					bulk.targetIds[i] = target;
				}
			}
			// 替换链表头
			bulk.targetId = bulk.targetIds[0];
			break;
		default:
			break;
		}

		ctx.links.link(source, target, 10);
	}

	public final void apply(FrameContext ctx, boolean frame) {
		BattleTurn turn = null;
		Job attacker = null;
		Job defender = null;
		switch (ctx.queue.currentKind()) {
		case 0x11:
		case 0x12:
		case 15:
			turn = (BattleTurn) ctx.queue.top();
			if (frame)
				applyFrameState(ctx);

			// These are read after applyFrameState, so with frame true the defender is the new
			// target, not the original one.
			attacker = ctx.jobs[turn.type];
			defender = ctx.jobs[turn.subtype];
			defender.status.charges = 0;
			turn.handleHit(attacker, defender);
			break;

		case 66:
			BulkAction bulk = (BulkAction) ctx.queue.top();

			if (frame)
				applyFrameState(ctx);

			bulk.tryNext();
			break;
		}
	}
}
