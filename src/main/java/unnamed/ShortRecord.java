/*
 * A SizedRecord with no added state; both constructors go straight to the parent.
 */
package unnamed;

public final class ShortRecord extends SizedRecord {

    public ShortRecord(byte messageId, int sliceSize) {
        super(messageId, sliceSize);
    }
    
    public ShortRecord(byte[] packet, int idx) {
        super(packet, idx);
    }
}
