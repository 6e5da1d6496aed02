package unnamed;

/**
 * HUD message type 86: a seal.
 */
public final class SealEvent extends BattleEvent {

    public SealEvent(byte[] data, int offset) {
        super(86, data, offset);
    }
}
