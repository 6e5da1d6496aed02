package unnamed;

/**
 * HUD message type 13: a buff.
 */
public final class BuffEvent extends BattleEvent {

    public BuffEvent(byte[] data, int offset) {
        super(13, data, offset);
    }
}
