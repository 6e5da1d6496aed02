package unnamed;

/**
 * A card a seat uses on itself (queue kind 151).
 * It goes on after a unit turn (use) or after a rescue (onHit).
 */
public final class ItemUseCommand extends SeatAction {

    public ItemUseCommand(byte slot, int itemId) {
        super(151, slot, itemId);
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
