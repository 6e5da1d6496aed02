package unnamed;

/**
 * A skill a seat plays (queue kinds 86, 87, 90).
 * It goes on after a unit turn (use) or after a rescue (onHit).
 */
public final class SkillCommand extends SeatAction {

    public SkillCommand(byte slot, int itemId) {
        super(86, slot, itemId);
    }

    public final void use() {
        this.finish();
    }

    /**
     * The rescue of seat is over: the action ends with it, its card back to the pile.
     */
    public final void onHit(Job seat) {
        this.finish();
    }
}
