/*
 * Applies a received strike only when the queue's current kind and the seat agree. For kind 4 the
 * sender must hold the turn. For kind 12 the sender must be the seat the top MoveCommand is
 * asking. An accepted strike forwards msg, plays the item's effect and removes the item from the
 * job. Every other case calls NetworkManager.send with the slot alone.
 */
package unnamed;

public final class StrikeAction extends ActionBase
{
	public StrikeAction(byte[] data, int pos)
		{
		super(data, pos);
		}

	public final void execute(FrameContext context, Packet msg)
		{
		MoveCommand rescue;
	
		Job current = context.jobs[this.slot];
		
		switch (context.queue.currentKind())
			{
			case 4:
				if (this.slot != context.turn.slot)
					{
					NetworkManager.send(context, this.slot);
					break;
					}
				
				NetworkManager.send(context, msg);
				context.effects.play(this.itemId);
				
				current.removeIndex(this.itemId);
				
				current.queue.done = true;
				context.finishAction();
				break;
				
			case 12:
				rescue = (MoveCommand) context.queue.top();
				// The seat must be both the command's source and the seat at payload[state].
				if (this.slot==rescue.sourceId && this.slot==rescue.payload[rescue.state])
					{
					NetworkManager.send(context, msg);
					context.effects.play(this.itemId);
					
					current.removeIndex(this.itemId);
					// The count gains one but never rises past maxCount.
					if (current.count < current.maxCount)
						{
						++current.count;
						}
					
					// Overwrites the asked seat's response entry with 4.
					rescue.response[rescue.state] = 4;
					
					// With a positive count the rescue runs again. Otherwise an active job keeps
					// it pending under kind 12, and an inactive one answers null.
					if (current.count > 0)
						{
						rescue.execute();
						}
					else if (current.active)
						{
						current.setPending(12, rescue);
						}
					else
						{
						current.answer(null);
						}
					}
				else
					{
					NetworkManager.send(context, this.slot);
					}
				break;
				
			default:
				NetworkManager.send(context, this.slot);
				break;
			}
		}

	}
