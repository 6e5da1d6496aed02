/*
 * Builds a type-25 message from three values or reads one from a received buffer; toBytes writes
 * them back in the same slot, kind, extra order.
 */
package unnamed;

/**
 * Type 25 message of three bytes: slot, kind and extra, the kind read back unsigned.
 */
public abstract class BaseShortCommand extends BaseMessage {

    public byte slot;
    public int kind;
    public byte extra;

    public BaseShortCommand(byte slot, int kind, byte extra) {
        super(25);
        this.slot = slot;
        this.kind = kind;
        this.extra = extra;
        this.timeout = 1800;
    }

    public BaseShortCommand(byte[] data, int offset) {
        super(25);
        this.timeout = 1800;
        this.slot = data[offset];
        this.kind = data[offset + 1] & 0xff;
        this.extra = data[offset + 2];
    }

    public final byte[] toBytes() {
        // A kind above 255 keeps only its low byte: 300 is sent as 44.
        this.buffer = new byte[]{this.slot, (byte) this.kind, this.extra};
        return this.buffer;
    }
}
