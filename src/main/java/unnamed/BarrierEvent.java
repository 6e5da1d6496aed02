package unnamed;

/**
 * HUD message type 63: a barrier.
 */
public final class BarrierEvent extends BattleEvent {

    public BarrierEvent(byte[] data, int offset) {
        super(63, data, offset);
    }
}
