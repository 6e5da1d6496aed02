package unnamed;

/**
 * The attacker (type) that hit may take a skill card (codes) off the defender (variant); queue
 * kind 0x37.
 */
public final class ItemRequest extends ArrayRecord {

    public ItemRequest(byte attacker, byte defender) {
        super(attacker, defender);
    }

    /**
     * Runs the answer, then the attack on top of the local queue goes on to its damage.
     */
    public final void execute() {
        if (this.codes != null) {
            ItemRegistry.findUnit(this.variant).clearSlots(this.codes);
            GameCore.battle.deck.addAllPending(this.codes);
        }
        ((BattleTurn) GameCore.battle.queue.top()).prepareAction();
    }
}
