/*
 * Passes both constructor forms straight to ShortMessage and adds nothing of its own.
 */
package unnamed;

public final class SingleByteMessage extends ShortMessage {
    public SingleByteMessage(byte kind) {
        super(kind);
    }

    public SingleByteMessage(byte[] data, int offset) {
        super(data, offset);
    }

}
