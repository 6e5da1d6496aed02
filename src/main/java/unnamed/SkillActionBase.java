package unnamed;

/**
 * Type 90 message: a skill used by a slot, laid out as UnitCommand. Layout: slot, targetSlot,
 * skill, itemId, mode, notify, reaction, amount, one byte each.
 */
public abstract class SkillActionBase extends BaseMessage {

    public byte slot;
    public byte targetSlot;
    public int skill;
    public int itemId;
    public byte mode;
    public byte notify;
    public byte reaction;
    public int amount;

    public SkillActionBase(byte slot, byte targetSlot, int skill, int itemId) {
        super(90);
        this.slot = slot;
        this.targetSlot = targetSlot;
        this.skill = skill;
        this.itemId = itemId;
        this.timeout = 1800;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.slot, this.targetSlot, (byte) this.skill, (byte) this.itemId,
                this.mode, this.notify, this.reaction, (byte) this.amount};
        return this.buffer;
    }
}
