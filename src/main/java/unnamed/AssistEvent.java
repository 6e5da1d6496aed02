package unnamed;

/**
 * HUD message type 16: an assist to a target.
 */
public final class AssistEvent extends BattleEvent {

    public AssistEvent(byte[] data, int offset) {
        super(16, data, offset);
    }
}
