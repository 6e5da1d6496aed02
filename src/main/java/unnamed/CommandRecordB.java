/*
 * Concrete ByteTripleMessage whose value constructor drops second and always passes -1 in its
 * place.
 */
package unnamed;

public final class CommandRecordB extends ByteTripleMessage {

    public CommandRecordB(byte first, byte second, int value) {
        super(first, (byte) -1, value);
    }

    public CommandRecordB(byte[] data, int offset) {
        super(data, offset);
    }
}
