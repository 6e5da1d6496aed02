package unnamed;

/**
 * HUD message type 59: a rally.
 */
public final class RallyEvent extends BattleEvent {

    public RallyEvent(byte[] data, int offset) {
        super(59, data, offset);
    }
}
