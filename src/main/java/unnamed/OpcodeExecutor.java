package unnamed;

public final class OpcodeExecutor extends SlotCommand {

	public OpcodeExecutor(byte messageId) {
		super(messageId);
	}

    /**
     * With poolListener set, a new index span of twice the range is reserved and added to the job.
     * It is announced as message 47 before the top state is resumed.
     */
    public final void execute(FrameContext context, int opcode, boolean poolListener) {
        if (poolListener) {
            this.slotIndex = context.nextIndex(2 * this.range);
            Job job = context.jobs[this.jobIndex];
            job.addIndex(this.slotIndex);
            NetworkManager.send(context, new Packet((byte)47, context.activeUnitId, toBytes()));
        }
        // Each case casts the top of the state stack to the type that opcode expects. A different
        // top throws ClassCastException. Unlisted opcodes do nothing.
        switch(opcode) {
	        case 46:
	            DoubleItem action46 = (DoubleItem)context.queue.top();
	            action46.use();
	        break;
	
	        case 32:
	            ChestItem action32 = (ChestItem)context.queue.top();
	            action32.use();
	        break;
	
	        case 145:
	        	WaitCommand action145 = (WaitCommand)context.queue.top();
	            action145.use();
	        break;

	        case 86:
	            SkillCommand action86 = (SkillCommand)context.queue.top();
	            action86.use();
	        break;
	
	        case 114:
	            UnitTurn action114 = (UnitTurn)context.queue.top();
	            action114.tryMove();
	        break;
	
	        case 29:
	            BagItem action29 = (BagItem)context.queue.top();
	            action29.use();
	        break;

	        case 151:
	            ItemUseCommand action151 = (ItemUseCommand)context.queue.top();
	            action151.use();
	        break;

	        case 15:
	            BattleTurn swapPair = (BattleTurn)context.queue.top();
	            swapPair.finishTurn();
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
