package unnamed;

/**
 * Type 35 message: an actor, a value and the targets it is taken to in turn. step is 1-based into
 * targetIds and targetId is the target reached. Layout: actorId, value, target count, targets;
 * the count is cut to the bytes left.
 */
public abstract class TargetSequence extends BaseMessage {

    public byte actorId;
    public int value;
    public byte[] targetIds;
    public int step;
    public int stepCount;
    public byte targetId;

    public TargetSequence(byte actorId, int value, byte[] targetIds) {
        super(35);
        this.actorId = actorId;
        this.value = value;
        this.targetIds = targetIds;
        this.stepCount = targetIds.length;
        this.targetId = -1;
        this.timeout = 1800;
    }

    public TargetSequence(byte[] data, int offset) {
        super(35);
        this.timeout = 1800;
        int pos = offset;
        this.actorId = data[pos++];
        this.value = data[pos++] & 0xff;
        int count = data[pos++] & 0xff;
        if (count > data.length - pos)
            count = data.length - pos;
        this.targetIds = new byte[count];
        System.arraycopy(data, pos, this.targetIds, 0, count);
        this.stepCount = count;
        this.targetId = -1;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[3 + this.targetIds.length];
        this.buffer[0] = this.actorId;
        this.buffer[1] = (byte) this.value;
        this.buffer[2] = (byte) this.targetIds.length;
        System.arraycopy(this.targetIds, 0, this.buffer, 3, this.targetIds.length);
        return this.buffer;
    }
}
