package unnamed;

public final class OpcodeExecutor extends SlotCommand {

	public OpcodeExecutor(byte jobIndex) {
		super(jobIndex);
	}

    /**
     * With drawFromPool set, a new index span of twice the range is reserved and added to the job.
     * It is announced as message 47 before the top state is resumed.
     */
    public final void execute(FrameContext context, int kind, boolean drawFromPool) {
        if (drawFromPool) {
            this.slotIndex = context.nextIndex(2 * this.range);
            Job job = context.jobs[this.jobIndex];
            job.addIndex(this.slotIndex);
            NetworkManager.send(context, new Packet(47, context.localSlot, toBytes()));
        }
        // Each case casts the top of the state stack to the type that kind expects. A different
        // top throws ClassCastException. Unlisted kinds do nothing.
        switch(kind) {
	        case 46:
	            DoubleItem dbl = (DoubleItem)context.queue.top();
	            dbl.use();
	        break;
	
	        case 32:
	            ChestItem chest = (ChestItem)context.queue.top();
	            chest.use();
	        break;
	
	        case 145:
	        	WaitCommand wait = (WaitCommand)context.queue.top();
	            wait.use();
	        break;

	        case 86:
	            SkillCommand skill = (SkillCommand)context.queue.top();
	            skill.use();
	        break;
	
	        case 114:
	            UnitTurn unitTurn = (UnitTurn)context.queue.top();
	            unitTurn.tryMove();
	        break;
	
	        case 29:
	            BagItem bag = (BagItem)context.queue.top();
	            bag.use();
	        break;

	        case 151:
	            ItemUseCommand itemUse = (ItemUseCommand)context.queue.top();
	            itemUse.use();
	        break;

	        case 15:
	            BattleTurn battleTurn = (BattleTurn)context.queue.top();
	            battleTurn.finishTurn();
	        break;

	        case 42:
	            SkillPlan skillAction = (SkillPlan)context.queue.top();
	            // Stage is forced to 1 and the action finished rather than resumed.
	            skillAction.reaction = 1;
	            skillAction.finish(context);
	        break;

	        default:
	        break;
        }
    }
}
