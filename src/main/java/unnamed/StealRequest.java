package unnamed;

/**
 * The defender (type) is asked for a card for the attacker (variant), queue kind 0x3E on the
 * defender's queue. codes holds the card given; none given, the attacker draws one.
 */
public final class StealRequest extends ArrayRecord {

    public StealRequest(byte defender, byte attacker) {
        super(defender, attacker);
    }

    /**
     * Runs the answer, then the attack on the defender's queue goes on.
     */
    public final void execute() {
        Job defender = ItemRegistry.findUnit(this.type);
        Job attacker = ItemRegistry.findUnit(this.variant);
        if (this.codes != null) {
            defender.removeIndices(this.codes);
            attacker.addIndices(this.codes);
        } else {
            attacker.addIndices(GameCore.battle.draw(1));
        }
        ((BattleTurn) defender.queue.top()).handleSkill(attacker, defender);
    }
}
