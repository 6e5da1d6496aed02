/*
 * A fixed six-byte message body: kind, level, width, height, flags and enabled, one byte each in
 * that order. Both constructors set timeout to 1800, and the byte constructor fills the fields
 * straight from a packet.
 */
package unnamed;

public abstract class BaseRecord extends BaseMessage {

    public byte kind;
    public byte level;
    public int width;
    public int height;
    private byte flags;
    public byte enabled;
    public CardChoice[] parts;

	public BaseRecord(byte kind, byte level, int width, int height, byte flags) {
        super(10);
        this.kind = kind;
        this.level = level;
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.enabled = 1;
        this.timeout = 1800;
    }
	
    public BaseRecord(byte[] packet, int idx) {
        super(10);
        this.timeout = 1800;
    	fromBytes(packet, idx);
    }
	
    public final byte[] toBytes() {
        // The buffer is created once and rewritten in place on later calls.
        if (this.buffer == null)
            this.buffer = new byte[6];
        this.buffer[0] = kind;
        this.buffer[1] = level;
        // Width and height keep only their low 8 bits. A width of 200 goes out as byte -56, and
        // fromBytes turns it back into 200.
        this.buffer[2] = (byte)width;
        this.buffer[3] = (byte)height;
        this.buffer[4] = flags;
        this.buffer[5] = enabled;
        return this.buffer;
    }
    
    public final void fromBytes(byte[] packet, int idx) {
        if (packet == null)
            return;
        // The packet needs six bytes from idx on.
        this.kind = packet[idx++];
        this.level = packet[idx++];
        // width and height are stored as unsigned bytes
        this.width = packet[idx++];
        if (this.width < 0)
            this.width = 256 + this.width;
        this.height = packet[idx++];
        if (this.height < 0)
            this.height = 256 + this.height;
        this.flags = packet[idx++];
        this.enabled = packet[idx];
    }
}
