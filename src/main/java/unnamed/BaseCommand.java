package unnamed;

/**
 * Type 31 message of two bytes: the option chosen and the skill id.
 */
public abstract class BaseCommand extends BaseMessage {

    public byte option;
    public int skillId;

    public BaseCommand(byte option, int skillId) {
        super(31);
        this.option = option;
        this.skillId = skillId;
        this.timeout = 1800;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.option, (byte) this.skillId};
        return this.buffer;
    }
}
