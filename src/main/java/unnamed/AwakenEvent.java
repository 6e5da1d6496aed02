package unnamed;

/**
 * HUD message type 51: an awakening.
 */
public final class AwakenEvent extends BattleEvent {

    public AwakenEvent(byte[] data, int offset) {
        super(51, data, offset);
    }
}
