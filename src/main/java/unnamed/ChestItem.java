package unnamed;

/**
 * HUD message type 11: a chest used on several targets, in DualBlockRecordB's layout.
 */
public final class ChestItem extends DualBlockRecordB {

    public ChestItem(byte[] data, int offset) {
        super(data, offset);
    }

    /**
     * After a target's unit turn the chest goes on to its next target; after the last, its card
     * goes to the used pile and its user stops waiting.
     */
    public final void use() {
        if (++this.stateA < this.count) {
            this.kindA = this.firstBlock[this.stateA];
            ItemRegistry.findUnit(this.kindA).setDelay(60000L >> 1);
        } else {
            GameCore.battle.deck.addPending(this.code);
            ItemRegistry.findUnit(this.kindB).waiting = false;
        }
        GameCore.screen.hud.show(this, true, false);
    }

    /**
     * After a rescue: a target that went out of the game is marked so (result 3), then the chest
     * goes on.
     */
    public final void onHit(Job seat) {
        if (seat.done && this.stateA >= 0)
            this.secondBlock[this.stateA] = 3;
        this.use();
    }
}
