package unnamed;

/**
 * HUD message type 84: a boost.
 */
public final class BoostEvent extends BattleEvent {

    public BoostEvent(byte[] data, int offset) {
        super(84, data, offset);
    }
}
