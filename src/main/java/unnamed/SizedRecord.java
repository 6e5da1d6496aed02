package unnamed;

/**
 * Type 20 message of two bytes: the message id and the slice size, read back unsigned.
 */
public abstract class SizedRecord extends BaseMessage {

    public byte messageId;
    public int sliceSize;

    public SizedRecord(byte messageId, int sliceSize) {
        super(20);
        this.messageId = messageId;
        this.sliceSize = sliceSize;
        this.timeout = 1800;
    }

    public SizedRecord(byte[] data, int offset) {
        super(20);
        this.timeout = 1800;
        this.messageId = data[offset];
        this.sliceSize = data[offset + 1] & 0xff;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.messageId, (byte) this.sliceSize};
        return this.buffer;
    }
}
