package unnamed;

/**
 * HUD message type 60: a focus.
 */
public final class FocusEvent extends BattleEvent {

    public FocusEvent(byte[] data, int offset) {
        super(60, data, offset);
    }
}
