/*
 * A TypedRecord with no added state; both constructors go straight to the parent.
 */
package unnamed;

public final class WideRecord extends TypedRecord {

    public WideRecord(byte messageId, byte dataType, int value) {
        super(messageId, dataType, value);
    }
    
    public WideRecord(byte[] packet, int idx) {
        super(packet, idx);
    }
}
