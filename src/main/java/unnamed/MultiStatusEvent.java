package unnamed;

/**
 * HUD message type 52: several statuses at once.
 */
public final class MultiStatusEvent extends BattleEvent {

    public MultiStatusEvent(byte[] data, int offset) {
        super(52, data, offset);
    }
}
