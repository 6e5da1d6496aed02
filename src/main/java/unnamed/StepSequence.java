package unnamed;

/**
 * Type 38 message: an actor, a code and the targets it is taken to in turn. position counts the
 * targets taken, out of total, and current is the one reached. Layout: actorId, code, target
 * count, targets; the count is cut to the bytes left.
 */
public abstract class StepSequence extends BaseMessage {

    public byte actorId;
    public int code;
    public byte[] targets;
    public int position;
    public int total;
    public byte current;

    public StepSequence(byte[] data, int offset) {
        super(38);
        this.timeout = 1800;
        int pos = offset;
        this.actorId = data[pos++];
        this.code = data[pos++] & 0xff;
        int count = data[pos++] & 0xff;
        if (count > data.length - pos)
            count = data.length - pos;
        this.targets = new byte[count];
        System.arraycopy(data, pos, this.targets, 0, count);
        this.total = count;
        this.current = -1;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[3 + this.targets.length];
        this.buffer[0] = this.actorId;
        this.buffer[1] = (byte) this.code;
        this.buffer[2] = (byte) this.targets.length;
        System.arraycopy(this.targets, 0, this.buffer, 3, this.targets.length);
        return this.buffer;
    }
}
