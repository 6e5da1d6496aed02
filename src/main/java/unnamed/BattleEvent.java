package unnamed;

/**
 * Base of the battle events the HUD shows that carry no rules of their own: who acted, on whom,
 * the icons and the results. Layout: unitId, targetId, secondTargetId, iconId, first, last,
 * resultIndex, result, bonus, effect, grade, state, kind, then iconIds, targetIds and results,
 * each as a count byte and one byte per element; counts are cut to the bytes left and icon ids
 * are read unsigned.
 */
public abstract class BattleEvent extends BaseMessage {

    public byte unitId, targetId, secondTargetId, iconId;
    /** The span of targetIds the health text and the target portraits use. */
    public byte first, last;
    /** The entry of results and targetIds shown as flash text; negative for none. */
    public byte resultIndex;
    public byte result, bonus, effect, grade, state, kind;
    public int[] iconIds;
    public byte[] targetIds;
    public byte[] results;

    protected BattleEvent(int type, byte[] data, int offset) {
        super(type);
        this.timeout = 1800;
        int pos = offset;
        this.unitId = data[pos++];
        this.targetId = data[pos++];
        this.secondTargetId = data[pos++];
        this.iconId = data[pos++];
        this.first = data[pos++];
        this.last = data[pos++];
        this.resultIndex = data[pos++];
        this.result = data[pos++];
        this.bonus = data[pos++];
        this.effect = data[pos++];
        this.grade = data[pos++];
        this.state = data[pos++];
        this.kind = data[pos++];
        int count = Math.min(data[pos++] & 0xff, data.length - pos);
        this.iconIds = new int[count];
        for (int i = 0; i < count; i++)
            this.iconIds[i] = data[pos++] & 0xff;
        this.targetIds = new byte[Math.min(data[pos++] & 0xff, data.length - pos)];
        System.arraycopy(data, pos, this.targetIds, 0, this.targetIds.length);
        pos += this.targetIds.length;
        this.results = new byte[Math.min(data[pos++] & 0xff, data.length - pos)];
        System.arraycopy(data, pos, this.results, 0, this.results.length);
    }

    public final byte[] toBytes() {
        this.buffer = new byte[16 + this.iconIds.length + this.targetIds.length + this.results.length];
        byte[] b = this.buffer;
        int pos = 0;
        b[pos++] = this.unitId;
        b[pos++] = this.targetId;
        b[pos++] = this.secondTargetId;
        b[pos++] = this.iconId;
        b[pos++] = this.first;
        b[pos++] = this.last;
        b[pos++] = this.resultIndex;
        b[pos++] = this.result;
        b[pos++] = this.bonus;
        b[pos++] = this.effect;
        b[pos++] = this.grade;
        b[pos++] = this.state;
        b[pos++] = this.kind;
        b[pos++] = (byte) this.iconIds.length;
        for (int i = 0; i < this.iconIds.length; i++)
            b[pos++] = (byte) this.iconIds[i];
        b[pos++] = (byte) this.targetIds.length;
        System.arraycopy(this.targetIds, 0, b, pos, this.targetIds.length);
        pos += this.targetIds.length;
        b[pos++] = (byte) this.results.length;
        System.arraycopy(this.results, 0, b, pos, this.results.length);
        return b;
    }
}
