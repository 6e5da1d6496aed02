/*
 * Builds a type-22 message from three values or reads one from a received buffer; toBytes writes
 * them back in the same order.
 */
package unnamed;

/**
 * Type 22 message of three bytes: first, second and value, the value read back unsigned.
 */
public abstract class CommandRecord extends BaseMessage {

    public byte first;
    public byte second;
    public int value;

    public CommandRecord(byte first, byte second, int value) {
        super(22);
        this.first = first;
        this.second = second;
        this.value = value;
        this.timeout = 1800;
    }

    /**
     * Reads data[offset] to data[offset + 2], so the buffer needs three bytes from offset or the
     * access throws.
     */
    public CommandRecord(byte[] data, int offset) {
        super(22);
        this.timeout = 1800;
        this.first = data[offset];
        this.second = data[offset + 1];
        this.value = data[offset + 2] & 0xff;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.first, this.second, (byte) this.value};
        return this.buffer;
    }
}
