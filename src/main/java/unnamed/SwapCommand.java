package unnamed;

public final class SwapCommand extends Command {
	public SwapCommand(byte command) {
		super(command);
	}

	private void applyFrameState(FrameContext ctx) {
		Job job = ctx.jobs[source];
		job.removeIndex(slot);
		ctx.gate.addIndex(slot);

		switch (ctx.queue.peekKind()) {
		case 15:
			// apply pops its own item before calling this method, so this pops the next queued
			// item.
			SwapPair pair = (SwapPair) ctx.queue.pop();

			pair.second = target;
			Job job2 = ctx.jobs[target];
			job2.state.weight = 0;
			job2.state.active = 0;
			job2.state.phase = false;
			break;

		case 66:
			ListState link = (ListState) ctx.queue.pop();
			Job linkItem = null;
			for (int i = 0; i < link.items.length; i++) {
				linkItem = ctx.jobs[link.items[i]];
				// Every job whose record index is 12 is replaced with target.
				if (linkItem.record.index == 12) {
					link.items[i] = target;
				}
			}
			// 替换链表头
			link.head = link.items[0];
			break;
		default:
			break;
		}

		ctx.links.link(source, target, 10);
	}

	public final void apply(FrameContext ctx, boolean frame) {
		SwapPair pair = null;
		Job first = null;
		Job second = null;
		switch (ctx.queue.peekKind()) {
		case 15:
			pair = (SwapPair) ctx.queue.pop();
			if (frame)
				applyFrameState(ctx);

			first = ctx.jobs[pair.first];
			second = ctx.jobs[pair.second];
			second.state.weight = 0;
			pair.swap(ctx, first, second);
			break;

		case 66:
			ListState script = (ListState) ctx.queue.pop();

			if (frame)
				applyFrameState(ctx);

			script.apply(ctx);
			break;
		}
	}
}
