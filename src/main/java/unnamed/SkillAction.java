package unnamed;

/**
 * The rule of a card of the local hand, as read for the seat whose page shows it: whether the local
 * seat may play the card.
 */
public final class SkillAction {
    /** The seat the rule is read for. */
    final int id;
    /** The card id. */
    final int skill;

    SkillAction(int id, int skill) {
        this.id = id;
        this.skill = skill;
    }
}
