/*
 * Builds a type 24 message from a kind given directly or from the byte at offset, with a 1800
 * timeout either way.
 */
package unnamed;

/**
 * Type 24 message of one byte: its kind.
 */
public abstract class ShortMessage extends BaseMessage {

    public byte kind;

    public ShortMessage(byte kind) {
        super(24);
        this.kind = kind;
        this.timeout = 1800;
    }

    public ShortMessage(byte[] data, int offset) {
        super(24);
        this.timeout = 1800;
        this.kind = data[offset];
    }

    public final byte[] toBytes() {
        // A fresh array is built on each call, so a kind changed after an earlier call still
        // appears.
        this.buffer = new byte[]{this.kind};
        return this.buffer;
    }
}
