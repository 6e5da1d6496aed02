/*
 * Builds a type-26 message from three values or reads one from a received buffer; toBytes writes
 * the values back in the same order and caches them.
 */
package unnamed;

/**
 * Type 26 message of three bytes: slot, source id and kind, the kind read back unsigned.
 */
public abstract class BaseExtendedCommand extends BaseMessage {

    public byte slot;
    public byte sourceId;
    public int kind;

    public BaseExtendedCommand(byte slot, byte sourceId, int kind) {
        super(26);
        this.slot = slot;
        this.sourceId = sourceId;
        this.kind = kind;
        this.timeout = 1800;
    }

    public BaseExtendedCommand(byte[] data, int offset) {
        super(26);
        this.timeout = 1800;
        this.slot = data[offset];
        this.sourceId = data[offset + 1];
        // Masking yields 0 to 255, so a byte 0xC8 reads as 200 rather than -56.
        this.kind = data[offset + 2] & 0xff;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.slot, this.sourceId, (byte) this.kind};
        return this.buffer;
    }
}
