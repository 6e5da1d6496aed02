package unnamed;

public final class StrikeAction extends ActionBase
{
	public StrikeAction(byte[] data, int pos)
		{
		super(data, pos);
		}

	/**
	 * The action is chosen by the queue's top type; any other state only sends to this.slot.
	 */
	public final void execute(FrameContext context, ActionMessage msg)
		{
		QueueEntry next;
	
		Job current = context.jobs[this.slot];
		
		switch (context.queue.peekType())
			{
			case 4:
				// In state 4, only the current actor's slot may act.
				if (this.slot != context.turn.actorSlot)
					{
					ActionUtil.send(context, this.slot);
					break;
					}
				
				ActionUtil.send(context, msg);
				context.effects.play(this.itemId);
				
				current.removeIndex(this.itemId);
				
				current.queue.done = true;
				context.finishAction();
				break;
				
			case 12:
				next = (QueueEntry) context.queue.peek();
				if (this.slot==next.owner && this.slot==next.slot)
					{
					ActionUtil.send(context, msg);
					context.effects.play(this.itemId);
					
					current.removeIndex(this.itemId);
					// Count is refilled by one but never past maxCount.
					if (current.count < current.maxCount)
						{
						++current.count;
						}
					
					// Overwrites the previous buffer entry with 4 and rewinds lastIndex to it.
					next.buffer[next.index - 1] = 4;
					next.lastIndex = (byte)(next.index - 1);
					
					if (current.count > 0)
						{
						next.start(context);
						}
					else if (current.active)
						{
						current.setPending(12, next);
						}
					else
						{
						context.nextTurn();
						}
					}
				else
					{
					ActionUtil.send(context, this.slot);
					}
				break;
				
			default:
				ActionUtil.send(context, this.slot);
				break;
			}
		}

	}
