package unnamed;

/**
 * HUD message type 37: a rank gained.
 */
public final class RankUpEvent extends BattleEvent {

    public RankUpEvent(byte[] data, int offset) {
        super(37, data, offset);
    }
}
