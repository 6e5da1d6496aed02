/*
 * Concrete CommandRecord that adds nothing and passes both constructor forms straight to its
 * superclass.
 */
package unnamed;

public final class CommandRecordA extends CommandRecord {
    public CommandRecordA(byte first, byte second, int value) {
        super(first, second, value);
    }

    public CommandRecordA(byte[] data, int offset) {
        super(data, offset);
    }

}
