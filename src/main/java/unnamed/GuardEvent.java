package unnamed;

/**
 * HUD message type 17: a guard.
 */
public final class GuardEvent extends BattleEvent {

    public GuardEvent(byte[] data, int offset) {
        super(17, data, offset);
    }
}
