package unnamed;

/**
 * A seat waiting out its action with a card (queue kind 145).
 * It goes on after a unit turn (use) or after a rescue (onHit).
 */
public final class WaitCommand extends SeatAction {

    public WaitCommand(byte slot, int itemId) {
        super(145, slot, itemId);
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
