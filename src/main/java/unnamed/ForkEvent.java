package unnamed;

/**
 * HUD message type 66: a hit forking to two targets.
 */
public final class ForkEvent extends BattleEvent {

    public ForkEvent(byte[] data, int offset) {
        super(66, data, offset);
    }
}
