package unnamed;

/**
 * What travels between the phones: a message's type number, the sending seat and the message's
 * bytes. Not a message itself.
 */
public final class Packet {

    public final int kind;
    public final int sender;
    public final byte[] payload;

    public Packet(int kind, int sender, byte[] payload) {
        this.kind = kind;
        this.sender = sender;
        this.payload = payload;
    }

    /** Layout: kind, sender, then the payload bytes. */
    public final byte[] toBytes() {
        byte[] out = new byte[2 + this.payload.length];
        out[0] = (byte) this.kind;
        out[1] = (byte) this.sender;
        System.arraycopy(this.payload, 0, out, 2, this.payload.length);
        return out;
    }

    /** Reads a packet written by toBytes; kind and sender come back unsigned. */
    public static Packet fromBytes(byte[] bytes) {
        byte[] payload = new byte[bytes.length - 2];
        System.arraycopy(bytes, 2, payload, 0, payload.length);
        return new Packet(bytes[0] & 0xff, bytes[1] & 0xff, payload);
    }
}
