/*
 * Writes a type 0x4A message as a kind byte, a count byte and one byte per item, and reads the
 * same layout back. Both constructors set the timeout to 1800, and the byte-array constructor
 * fills the fields through fromBytes.
 */
package unnamed;

public abstract class ArrayMessage extends BaseMessage {
    public byte kind;
    public int count;
    public int[] items;

    public ArrayMessage(byte kind, int count) {
        super(0x4A);
        this.kind = kind;
        this.count = count;
        this.timeout = 1800;
    }

    public ArrayMessage(byte[] data, int offset) {
        super(0x4A);
        this.timeout = 1800;
        this.fromBytes(data, offset);
    }

    public final byte[] toBytes() {
        this.buffer = new byte[2 + count];

        int j = 0;
        this.buffer[j++] = kind;
        this.buffer[j++] = (byte) count;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                this.buffer[j++] = (byte) items[i];
            }
        }
        return this.buffer;
    }

    public final void fromBytes(byte[] data, int offset) {
        if (data == null) {
            return;
        }
        int i = offset;
        kind = data[i++];
        count = data[i++];
        // The count byte is signed and is clamped to the bytes that remain. For example, 5
        // declared with only 3 bytes left reads 3 items, and a zero or negative count leaves items
        // null.
        if (count > data.length - i) {
            count = data.length - i;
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
