package unnamed;

/**
 * HUD message type 45: a steal.
 */
public final class StealEvent extends BattleEvent {

    public StealEvent(byte[] data, int offset) {
        super(45, data, offset);
    }
}
