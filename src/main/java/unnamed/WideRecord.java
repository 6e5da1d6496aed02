package unnamed;

/**
 * Adds nothing to TypedRecord; both constructors pass straight through.
 */
public final class WideRecord extends TypedRecord {

    public WideRecord(byte messageId, byte dtYpe, int value) {
        super(messageId, dtYpe, value);
    }
    
    public WideRecord(byte[] packet, int idx) {
        super(packet, idx);
    }
}
