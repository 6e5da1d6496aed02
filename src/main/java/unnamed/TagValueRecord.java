/*
 * Two-byte message holding a tag and a value, with a timeout of 1800 from either constructor; the
 * value is read back as 0 to 255.
 */
package unnamed;

public abstract class TagValueRecord extends BaseMessage {
    public byte tag;
    public int value;

    public TagValueRecord(byte tag, int value) {
        super(3);
        this.tag = tag;
        this.value = value;
        this.timeout = 1800;
    }

    public TagValueRecord(byte[] data, int offset) {
        super(3);
        this.timeout = 1800;
        this.tag = data[offset];
        this.value = data[offset + 1] & 255;

    }

    @Override
    public final byte[] toBytes() {
        // The bytes are built only on the first call, so later changes to tag or value do not
        // reach the returned array; only the low byte of value is written, so 300 becomes 44.
        if (buffer == null) {
            buffer = new byte[2];
            buffer[0] = this.tag;
            buffer[1] = (byte) this.value;
        }
        return buffer;
    }
}
