package unnamed;

/**
 * Type 48 message of two bytes: the acting slot and the item id, the item read back unsigned.
 */
public abstract class ActionBase extends BaseMessage {

    public byte slot;
    public int itemId;

    public ActionBase(byte[] data, int offset) {
        super(48);
        this.timeout = 1800;
        this.slot = data[offset];
        this.itemId = data[offset + 1] & 0xff;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.slot, (byte) this.itemId};
        return this.buffer;
    }
}
