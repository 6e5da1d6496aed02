package unnamed;

public final class OpcodeExecutor extends IndexCommand {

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
            Dispatcher.post(context, new Envelope((byte)47, context.frameId, toBytes()));
        }
        // Each case casts the top of the state stack to the type that opcode expects. A different
        // top throws ClassCastException. Unlisted opcodes do nothing.
        switch(opcode) {
	        case 46:
	            Action46 action46 = (Action46)context.stateStack.top();
	            action46.resume(context);
	        break;
	
	        case 32:
	            Action32 action32 = (Action32)context.stateStack.top();
	            action32.resume(context);
	        break;
	
	        case 145:
	        	Action145 action145 = (Action145)context.stateStack.top();
	            action145.resume(context);
	        break;

	        case 86:
	            Action86 action86 = (Action86)context.stateStack.top();
	            action86.resume(context);
	        break;
	
	        case 114:
	            Action114 action114 = (Action114)context.stateStack.top();
	            action114.resume(context);
	        break;
	
	        case 29:
	            Action29 action29 = (Action29)context.stateStack.top();
	            action29.resume(context);
	        break;

	        case 151:
	            Action151 action151 = (Action151)context.stateStack.top();
	            action151.resume(context);
	        break;

	        case 15:
	            SwapPair swapPair = (SwapPair)context.stateStack.top();
	            swapPair.resume(context);
	        break;

	        case 42:
	            SkillAction2 skillAction = (SkillAction2)context.stateStack.top();
	            // Stage is forced to 1 and the action finished rather than resumed.
	            skillAction.stage = 1;
	            skillAction.finish(context);
	        break;

	        default:
	        break;
        }
    }
}
