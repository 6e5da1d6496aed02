package unnamed;

/**
 * Type 33 message of three bytes: the job's index, the slot index and the range, the last two
 * read back unsigned.
 */
public abstract class SlotCommand extends BaseMessage {

    public byte jobIndex;
    public int slotIndex;
    public int range;

    public SlotCommand(byte jobIndex) {
        super(33);
        this.jobIndex = jobIndex;
        this.timeout = 1800;
    }

    public SlotCommand(byte[] data, int offset) {
        super(33);
        this.timeout = 1800;
        this.jobIndex = data[offset];
        this.slotIndex = data[offset + 1] & 0xff;
        this.range = data[offset + 2] & 0xff;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.jobIndex, (byte) this.slotIndex, (byte) this.range};
        return this.buffer;
    }
}
