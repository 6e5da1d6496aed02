package unnamed;

/**
 * A card of kind 0, an attack card with a level; level 0 blocks the attacker's next response.
 */
public final class UnitStats extends ItemIcon {

    public int level;

    public UnitStats(int id, int group, int level) {
        super(id, 0, group);
        this.level = level;
    }
}
