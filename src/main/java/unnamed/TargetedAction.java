package unnamed;

/**
 * Type 40 message: an actor using an item on several targets in turn. step is 1-based into
 * targetIds and targetId is the target reached; modifier is the attack's kind handed to each
 * turn. Layout: actorId, itemId, target count, targets, mode, level, forced, modifier; the count
 * is cut to the bytes left.
 */
public abstract class TargetedAction extends BaseMessage {

    public byte actorId;
    public int itemId;
    public byte[] targetIds;
    public byte mode;
    public byte level;
    public boolean forced;
    public byte modifier;
    public int step;
    public int stepCount;
    public byte targetId;

    public TargetedAction(byte actorId, int itemId, byte[] targetIds, byte mode, byte level, boolean forced) {
        super(40);
        this.actorId = actorId;
        this.itemId = itemId;
        this.targetIds = targetIds;
        this.mode = mode;
        this.level = level;
        this.forced = forced;
        this.stepCount = targetIds.length;
        this.targetId = -1;
        this.timeout = 1800;
    }

    public TargetedAction(byte[] data, int offset) {
        super(40);
        this.timeout = 1800;
        int pos = offset;
        this.actorId = data[pos++];
        this.itemId = data[pos++] & 0xff;
        int count = data[pos++] & 0xff;
        if (count > data.length - pos)
            count = data.length - pos;
        this.targetIds = new byte[count];
        System.arraycopy(data, pos, this.targetIds, 0, count);
        pos += count;
        this.mode = data[pos++];
        this.level = data[pos++];
        this.forced = data[pos++] == 1;
        this.modifier = data[pos];
        this.stepCount = count;
        this.targetId = -1;
    }

    public final byte[] toBytes() {
        int n = this.targetIds.length;
        this.buffer = new byte[7 + n];
        this.buffer[0] = this.actorId;
        this.buffer[1] = (byte) this.itemId;
        this.buffer[2] = (byte) n;
        System.arraycopy(this.targetIds, 0, this.buffer, 3, n);
        this.buffer[3 + n] = this.mode;
        this.buffer[4 + n] = this.level;
        this.buffer[5 + n] = (byte) (this.forced ? 1 : 0);
        this.buffer[6 + n] = this.modifier;
        return this.buffer;
    }
}
