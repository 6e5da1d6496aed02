package unnamed;

/**
 * A seat ends its turn (queue kind 80): the turn entry leaves its queue.
 */
public final class EndCommand extends SeatAction {

    public EndCommand(byte slot) {
        super(80, slot, -1);
    }

    public final void execute() {
        Job seat = ItemRegistry.findUnit(this.slot);
        seat.waiting = false;
        seat.queue.removeKind(4);
    }
}
