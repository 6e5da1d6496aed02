package unnamed;

public final class SwapCommand extends Command {
	public SwapCommand(byte command) {
		super(command);
	}

	private void applyFrameState(FrameContext ctx) {
		Job job = ctx.jobs[source];
		job.removeIndex(slot);
		ctx.gate.addIndex(slot);

		switch (ctx.queue.currentKind()) {
		case 0x11:
		case 0x12:
		case 15:
			BattleTurn pair = (BattleTurn) ctx.queue.top();
			// the seat the attack turns away from is no longer asked; on its own phone its view closes
			ctx.jobs[pair.subtype].clearPending();
			ctx.jobs[pair.subtype].waiting = false;
			if (pair.subtype == ctx.activeUnitId && GameCore.screen != null)
				GameCore.screen.answered();

			pair.subtype = target;
			Job job2 = ctx.jobs[target];
			job2.status.charges = 0;
			job2.status.counter = 0;
			job2.status.ready = false;
			break;

		case 66:
			BulkAction link = (BulkAction) ctx.queue.top();
			Job linkItem = null;
			for (int i = 0; i < link.targetIds.length; i++) {
				linkItem = ctx.jobs[link.targetIds[i]];
				// Every job whose record index is 12 is replaced with target.
				if (linkItem.stack.kind == 12) {
					link.targetIds[i] = target;
				}
			}
			// 替换链表头
			link.targetId = link.targetIds[0];
			break;
		default:
			break;
		}

		ctx.links.link(source, target, 10);
	}

	public final void apply(FrameContext ctx, boolean frame) {
		BattleTurn pair = null;
		Job first = null;
		Job second = null;
		switch (ctx.queue.currentKind()) {
		case 0x11:
		case 0x12:
		case 15:
			pair = (BattleTurn) ctx.queue.top();
			if (frame)
				applyFrameState(ctx);

			first = ctx.jobs[pair.type];
			second = ctx.jobs[pair.subtype];
			second.status.charges = 0;
			pair.handleHit(first, second);
			break;

		case 66:
			BulkAction script = (BulkAction) ctx.queue.top();

			if (frame)
				applyFrameState(ctx);

			script.tryNext();
			break;
		}
	}
}
