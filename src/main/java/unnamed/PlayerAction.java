package unnamed;

/**
 * Type 89 message of five bytes: player, value, mode, origin and base value, the values read back
 * unsigned.
 */
public abstract class PlayerAction extends BaseMessage {

    public byte player;
    public int value;
    public byte mode;
    public byte origin;
    public int baseValue;

    public PlayerAction(byte player, int value, int baseValue) {
        super(89);
        this.player = player;
        this.value = value;
        this.baseValue = baseValue;
        this.timeout = 1800;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.player, (byte) this.value, this.mode, this.origin, (byte) this.baseValue};
        return this.buffer;
    }
}
