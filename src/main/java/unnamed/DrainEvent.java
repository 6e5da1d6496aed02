package unnamed;

/**
 * HUD message type 72: a drain.
 */
public final class DrainEvent extends BattleEvent {

    public DrainEvent(byte[] data, int offset) {
        super(72, data, offset);
    }
}
