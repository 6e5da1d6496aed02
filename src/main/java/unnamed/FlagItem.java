package unnamed;

/**
 * HUD message type 71: a skill gain tried on a unit with the attack's cards (iconIds); result 1
 * gained, 2 failed. Layout: unitId, result, icon count, then one byte per icon id.
 */
public final class FlagItem extends BaseMessage {

    public byte unitId;
    public int[] iconIds;
    public byte result;

    public FlagItem(byte unitId, int[] iconIds) {
        super(71);
        this.unitId = unitId;
        this.iconIds = iconIds;
        this.timeout = 1800;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[3 + this.iconIds.length];
        this.buffer[0] = this.unitId;
        this.buffer[1] = this.result;
        this.buffer[2] = (byte) this.iconIds.length;
        for (int i = 0; i < this.iconIds.length; i++)
            this.buffer[3 + i] = (byte) this.iconIds[i];
        return this.buffer;
    }
}
