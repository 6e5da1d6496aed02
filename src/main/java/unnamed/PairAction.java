package unnamed;

/**
 * Type 41 message of two bytes: the actor and its partner, the partner read back unsigned.
 */
public abstract class PairAction extends BaseMessage {

    public byte actor;
    public int partner;

    public PairAction(byte actor, int partner) {
        super(41);
        this.actor = actor;
        this.partner = partner;
        this.timeout = 1800;
    }

    public PairAction(byte[] data, int offset) {
        super(41);
        this.timeout = 1800;
        this.actor = data[offset];
        this.partner = data[offset + 1] & 0xff;
    }

    public final byte[] toBytes() {
        this.buffer = new byte[]{this.actor, (byte) this.partner};
        return this.buffer;
    }
}
