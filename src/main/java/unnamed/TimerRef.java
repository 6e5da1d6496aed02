package unnamed;

/**
 * A card held in a seat's armour slot; phase is the rule it brings (0 counter, 1 skill gain,
 * 2 defend, 3 cancels bonuses and softens damage).
 */
public final class TimerRef extends ItemIcon {

    public int phase;

    public TimerRef(int id, int group, int phase) {
        super(id, 5, group);
        this.phase = phase;
    }
}
