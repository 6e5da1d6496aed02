package unnamed;

public final class SkillPlan extends SkillActionBase implements SequenceCommand
{
	/**
	 * The fourth base argument is always -1; itemId is not passed on.
	 */
	public SkillPlan(byte slot, byte targetSlot, int skill, int itemId)
		{
		super(slot, targetSlot, skill, -1);
		}

    /**
     * Sends message 90 first, then either hands the skill to another job by transfer or resolves
     * it at once when findResponder returns a negative index.
     */
    public final void execute(FrameContext context)
		{
		this.skill = context.getSkill();
        if (ItemRegistry.isSpecial(this.skill))
			{
			this.mode = 1; // instant
			}
        else
			{
			this.mode = 2;
			}
        // Stack kind 20 makes resolve show a DetailCommand instead of playing the effect.
        if (context.jobs[this.slot].stack.kind == 20)
			{
			this.notify = 2;
			}

        NetworkManager.send(context, new Packet(90, context.localSlot, this.toBytes()));
        byte index = ItemRegistry.findResponder(context.jobs);
        if (index >= 0)
			{
			context.transfer(index, this.slot, this.skill, (byte) 2);
			}
		else
			{			
			this.resolve(context);
			}
		}

    /**
     * Only modes 1 to 3 act; any other mode does nothing.
     */
    public final void resolve(FrameContext context)
		{
		int lastGateId, previousGateId;
		Job current, following;
		switch (this.mode)
			{
			case 1: //-- instant
				current = context.jobs[this.slot];
				if (this.notify==2 && current.stack.kind==20)
					{
	                (new DetailCommand(this.slot, this.skill)).openDetails();
					}
				else if (this.notify==1)
					{
					context.effects.play(this.skill);
					}
	
				// remove the 2nd gate
	            current.secondGate = null;
	            current.secondGateId = -1;
	
	            // Costs 1 while the timer is in phase 3 and 3 otherwise.
	            this.amount = current.timer!=null && current.timer.phase==3 ? 1 : 3;
	            current.count -= this.amount;
	
	            // At zero or below the job ends; otherwise finish runs only when applyEffect
	            // applied nothing.
	            if (current.count <= 0)
					{
					current.release(this.slot);
					}
	            else if (!this.applyEffect(context))
					{
					this.finish(context);
					}
				return;
	
			case 2:
				//--- notice skill and remove 2nd
				current = context.jobs[this.slot];
				if (this.notify==2 && current.stack.kind==20)
					{
	                (new DetailCommand(this.slot, this.skill)).openDetails();
					}
				else if (this.notify==1)
					{
					context.effects.play(this.skill);
					}
	            current.secondGate = null;
	            current.secondGateId = -1;

				//--- pass each gate id on along the job chain
	            current = context.jobs[this.targetSlot];
	            lastGateId = this.itemId;
	            // Each job takes the gate id carried from the previous one and passes its own id
	            // on, stopping at the first job whose id was negative. For example, itemId 7 with
	            // ids 3 and -1 along the chain leaves 7 and 3.
	            do
					{
	                byte index = ItemRegistry.nextSeat(current, context.jobs);
					following = context.jobs[index];
					
	                previousGateId = current.secondGateId;
	                current.secondGateId = lastGateId;
	                current.secondGate = GameCore.itemTypes[lastGateId];
	
	                lastGateId = previousGateId;
					current = following;
					}
	            while (previousGateId>=0);

				//--- finish the skill
	            this.reaction = 2;
	            this.finish(context);
				return;
			
			// Same chain shift as mode 2, but with no notice or effect.
			case 3:
				//--- remove 2nd
				current = context.jobs[this.slot];
	            current.secondGate = null;
	            current.secondGateId = -1;

				//--- pass each gate id on along the job chain
	            current = context.jobs[this.targetSlot];
	            lastGateId = this.itemId;
	            do
					{
	                byte index = ItemRegistry.nextSeat(current, context.jobs);
					following = context.jobs[index];
					
	                previousGateId = current.secondGateId;
	                current.secondGateId = lastGateId;
	                current.secondGate = GameCore.itemTypes[lastGateId];
	
	                lastGateId = previousGateId;
					current = following;
					}
	            while (previousGateId>=0);

	            this.reaction = 2;
	            this.finish(context);
				return;
			}
		}

    /**
     * Returns true only for stack kinds 20 and 15.
     */
    public final boolean applyEffect(FrameContext context)
		{
        boolean applied = false;

        Job current = context.jobs[this.slot];
        switch (current.stack.kind)
			{
            case 20:
                context.grant(this.slot, this.amount);
                applied = true;
				break;
				
            case 15:
                context.grant(this.slot, new int[]{this.itemId});
                applied = true;
				break;
			}

		return applied;
		}

    public final void finish(FrameContext context)
		{
        // When Job.tryStart succeeds, the queue push and setWaiting(false) are skipped.
        if (this.amount>0 && Job.tryStart(this.slot, this.slot, this.itemId, (byte) 1, (byte)this.amount))
			{
			return;
			}

        if (this.reaction==1)
			{
			context.effects.play(this.itemId);
			}

        context.queue.post(42);
        context.setWaiting(false);
		}

    /**
     * A seat that went out of the game takes no further step.
     */
    public final boolean isFinished()
		{
		return GameCore.battle.jobs[this.slot].done;
		}

    /**
     * The seat was saved: the skill goes on where it stopped.
     */
    public final void next()
		{
		if (!this.applyEffect(GameCore.battle))
			{
			this.finish(GameCore.battle);
			}
		}
	
	}
