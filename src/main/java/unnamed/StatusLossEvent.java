package unnamed;

/**
 * HUD message type 2: a status lost.
 */
public final class StatusLossEvent extends BattleEvent {

    public StatusLossEvent(byte[] data, int offset) {
        super(2, data, offset);
    }
}
