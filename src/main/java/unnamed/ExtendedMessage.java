/*
 * Lays out a type 0x38 message as kind, slot, value, flag, an item count and one byte per item,
 * and parses the same layout back. The constructor starts flag at 0 and the timeout at 1800.
 */
package unnamed;

public abstract class ExtendedMessage extends BaseMessage {

    public byte kind, slot, flag;
    
    public int value,items[];

    public ExtendedMessage(byte kind, byte slot) {
        super(0x38);
        this.kind = kind;
        this.slot = slot;
        this.flag = 0x00;
        this.timeout = 0x708;
    }

   
    public final byte[] toBytes() {
        if (items == null) {
            super.buffer = new byte[5];
        } else {
            super.buffer = new byte[5 + items.length];
        }
        int j = 0;
        super.buffer[j++] = kind;
        super.buffer[j++] = slot;
        super.buffer[j++] = (byte) value;
        super.buffer[j++] = flag;
        // With no items the fifth byte is a zero count, so parsing it yields null items again.
        if (items == null) {
            super.buffer[4] = 0;
        } else {
            super.buffer[j++] = (byte) items.length;
            for (int i = 0; i < items.length; i++) {
                super.buffer[j++] = (byte) items[i];
            }
        }
        return super.buffer;
    }
  
    public final void fromBytes(byte[] data, int offset) {
        if (data == null) {
            return;
        }

        int i = offset;
        kind = data[i++];
        slot = data[i++];
        value = data[i++] & 0xFF;
        flag = data[i++];
        // The count stays a signed byte and is clamped to the bytes left. For example, 6 with 4
        // bytes left reads 4 items, and a negative count gives null items.
        byte count = data[i++];
        if (count > data.length - i) {
            count = (byte) (data.length - i);
        }
        if (count > 0) {
            items = new int[count];
            for (int j = 0; j < count; j++) {
                items[j] = data[i++] & 0xFF;
            }
        } else {
            items = null;
        }
    }
}
