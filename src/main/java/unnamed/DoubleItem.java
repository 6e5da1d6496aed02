package unnamed;

/**
 * HUD message type 8: a duel between two units, in TileRecord's layout.
 */
public final class DoubleItem extends TileRecord {

    public DoubleItem(byte[] data, int offset) {
        super(data, offset);
    }

    /**
     * After a unit turn the duel is over: its card goes to the used pile and both seats stop
     * waiting.
     */
    public final void use() {
        GameCore.battle.deck.addPending(this.card);
        ItemRegistry.findUnit(this.type).waiting = false;
        ItemRegistry.findUnit(this.ownerId).waiting = false;
        GameCore.screen.hud.show(this, true, false);
    }

    /**
     * After a rescue: a seat that went out of the game lost the duel to the other; then the duel
     * is over.
     */
    public final void onReady(Job seat) {
        if (seat.done)
            this.winnerId = seat.slot == this.type ? this.ownerId : this.type;
        this.use();
    }
}
