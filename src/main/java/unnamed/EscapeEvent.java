package unnamed;

/**
 * HUD message type 44: an escape.
 */
public final class EscapeEvent extends BattleEvent {

    public EscapeEvent(byte[] data, int offset) {
        super(44, data, offset);
    }
}
