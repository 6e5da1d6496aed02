package unnamed;

/**
 * HUD message type 19: a revival.
 */
public final class ReviveEvent extends BattleEvent {

    public ReviveEvent(byte[] data, int offset) {
        super(19, data, offset);
    }
}
