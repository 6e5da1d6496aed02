package unnamed;

/**
 * Type 90 message: a unit's move, laid out as SkillActionBase. Layout: actorId, targetId,
 * detailId, gateIndex, mode, source, state, stepCount, one byte each.
 */
public abstract class UnitCommand extends BaseMessage {

    public byte actorId;
    public byte targetId;
    public int detailId;
    public int gateIndex;
    public byte mode;
    public byte source;
    public byte state;
    public int stepCount;

    public UnitCommand(byte actorId, byte targetId, int detailId, int gateIndex) {
        super(90);
        this.actorId = actorId;
        this.targetId = targetId;
        this.detailId = detailId;
        this.gateIndex = gateIndex;
        this.timeout = 1800;
    }

    /** Runs the move on the seats. */
    public abstract void execute();

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.actorId, this.targetId, (byte) this.detailId, (byte) this.gateIndex,
                this.mode, this.source, this.state, (byte) this.stepCount};
        return this.buffer;
    }
}
