package unnamed;

/**
 * HUD message type 43: a recovery.
 */
public final class RecoverEvent extends BattleEvent {

    public RecoverEvent(byte[] data, int offset) {
        super(43, data, offset);
    }
}
