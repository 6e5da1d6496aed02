package unnamed;

/**
 * An effect that lasts some attacks (queue kinds 0x33 to 0x35); each finished attack ticks it,
 * and it leaves the queue when none are left.
 */
public final class CountdownAction extends SeatAction {

    public int rounds;

    public CountdownAction(byte slot, int itemId, int rounds) {
        super(0x33, slot, itemId);
        this.rounds = rounds;
    }

    /**
     * The seat, the card, then the attacks left.
     */
    public final byte[] toBytes() {
        this.buffer = new byte[] {this.slot, (byte) this.itemId, (byte) this.rounds};
        return this.buffer;
    }

    public final void tick() {
        if (--this.rounds <= 0) {
            GameCore.battle.queue.pop();
            this.finish();
        }
    }
}
