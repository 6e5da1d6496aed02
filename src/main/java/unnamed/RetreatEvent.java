package unnamed;

/**
 * HUD message type 58: a retreat.
 */
public final class RetreatEvent extends BattleEvent {

    public RetreatEvent(byte[] data, int offset) {
        super(58, data, offset);
    }
}
