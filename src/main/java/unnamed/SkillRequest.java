package unnamed;

/**
 * The attacker (type) whose attack was defended may discard two cards (codes) to make it hit the
 * defender (variant) anyway; queue kind 0x39.
 */
public final class SkillRequest extends ArrayRecord {

    public SkillRequest(byte attacker, byte defender, int[] codes) {
        super(attacker, defender);
        this.codes = codes;
    }

    /**
     * Runs the answer on the attack that is now on top of the local queue.
     */
    public final void execute() {
        BattleTurn turn = (BattleTurn) GameCore.battle.queue.top();
        if (this.codes != null && this.codes.length >= 2) {
            ItemRegistry.findUnit(this.type).removeIndices(this.codes);
            GameCore.battle.deck.addAllPending(this.codes);
            turn.useItem();
        } else {
            turn.finishTurn();
        }
    }
}
