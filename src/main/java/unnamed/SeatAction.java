package unnamed;

/**
 * An action a seat queued with one card: on the wire the seat, then the card.
 */
public abstract class SeatAction extends BaseMessage {

    public byte slot;
    public int itemId;

    protected SeatAction(int type, byte slot, int itemId) {
        super(type);
        this.slot = slot;
        this.itemId = itemId;
        this.timeout = 1800;
    }

    public byte[] toBytes() {
        this.buffer = new byte[] {this.slot, (byte) this.itemId};
        return this.buffer;
    }

    /**
     * The action is over: its card goes to the used pile and the seat stops waiting.
     */
    protected final void finish() {
        GameCore.battle.deck.addPending(this.itemId);
        ItemRegistry.findUnit(this.slot).waiting = false;
    }
}
