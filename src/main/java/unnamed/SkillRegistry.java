package unnamed;

/**
 * The rules of the card table's cards.
 */
public final class SkillRegistry {

    private SkillRegistry() {
    }

    /**
     * The card's rule, with one option per seat: the card's description followed by the seat's
     * hero name.
     */
    public static Skill find(int skillId) {
        ItemIcon card = GameCore.itemTypes[skillId];
        ItemIcon[] options = new ItemIcon[GameCore.allUnits.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = new ItemIcon(skillId, card.kind, card.group);
            options[i].description = ArrayUtil.concatInts(card.description, GameCore.allUnits[i].stack.label);
        }
        return new Skill(options);
    }
}
