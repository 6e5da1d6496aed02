package unnamed;

/**
 * Adds nothing; both constructors pass straight to CommandRecord.
 */
public final class CommandRecordA extends CommandRecord {
    public CommandRecordA(byte first, byte second, int i) {
        super(first, second, i);
    }

    public CommandRecordA(byte[] bArr, int i) {
        super(bArr, i);
    }

}
