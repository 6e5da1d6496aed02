package unnamed;

/**
 * HUD message type 29: a swap between two units.
 */
public final class SwapEvent extends BattleEvent {

    public SwapEvent(byte[] data, int offset) {
        super(29, data, offset);
    }
}
