package unnamed;

/**
 * HUD message type 12: a bag used on several targets, in DualBlockRecordA's layout.
 */
public final class BagItem extends DualBlockRecordA {

    public BagItem(byte[] data, int offset) {
        super(data, offset);
    }

    /**
     * After a target's unit turn the bag goes on to its next target; after the last, its card
     * goes to the used pile and its user stops waiting.
     */
    public final void use() {
        if (++this.targetIndex < this.count) {
            this.targetId = this.targetIds[this.targetIndex];
            ItemRegistry.findUnit(this.targetId).setDelay(60000L >> 1);
        } else {
            GameCore.battle.deck.addPending(this.code);
            ItemRegistry.findUnit(this.userId).waiting = false;
        }
        GameCore.screen.hud.show(this, true, false);
    }

    /**
     * After a rescue: a target that went out of the game is marked so (result 3), then the bag
     * goes on.
     */
    public final void onHit(Job seat) {
        if (seat.done && this.targetIndex >= 0)
            this.results[this.targetIndex] = 3;
        this.use();
    }
}
