package unnamed;

/**
 * Type 21 message of three bytes: message id, data type and value, the value read back unsigned.
 */
public abstract class TypedRecord extends BaseMessage {

    public byte messageId;
    public byte dataType;
    public int value;

    public TypedRecord(byte messageId, byte dataType, int value) {
        super(21);
        this.messageId = messageId;
        this.dataType = dataType;
        this.value = value;
        this.timeout = 1800;
    }

    public TypedRecord(byte[] data, int offset) {
        super(21);
        this.timeout = 1800;
        this.messageId = data[offset];
        this.dataType = data[offset + 1];
        this.value = data[offset + 2] & 0xff;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.messageId, this.dataType, (byte) this.value};
        return this.buffer;
    }
}
