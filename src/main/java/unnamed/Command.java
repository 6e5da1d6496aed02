package unnamed;

/**
 * Type 34 message of three bytes: the source job, the slot moved and the target job.
 */
public abstract class Command extends BaseMessage {

    public byte source;
    public int slot;
    public byte target;

    public Command(byte source) {
        super(34);
        this.source = source;
        this.timeout = 1800;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.source, (byte) this.slot, this.target};
        return this.buffer;
    }
}
