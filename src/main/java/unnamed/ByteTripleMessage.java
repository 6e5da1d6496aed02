/*
 * Holds an actor byte, a target byte and a value for a type 0x40 message with timeout 1800,
 * written and read as three bytes in that order.
 */
package unnamed;

public abstract class ByteTripleMessage extends BaseMessage {

    public byte actorId,targetId;

    public int value;

    public ByteTripleMessage(byte actorId, byte targetId, int value) {
        super(0x40);
        this.actorId = actorId;
        this.targetId = targetId;
        this.value = value;
        this.timeout = 0x708;
    }

    public ByteTripleMessage(byte[] data, int offset) {
        super(0x40);
        this.timeout = 0x708;
        int pos = offset;
        if (data != null) {
            this.actorId = data[pos++];
            this.targetId = data[pos++];
            // The value is read unsigned, from 0 to 255, and toBytes keeps only its low byte.
            this.value = (data[pos] & 0xFF);
        }
    }

    public final byte[] toBytes() {
        if (this.buffer == null) {
            this.buffer = new byte[3];
        }
        this.buffer[0] = this.actorId;
        this.buffer[1] = this.targetId;
        this.buffer[2] = (byte) this.value;
        return this.buffer;
    }

}
