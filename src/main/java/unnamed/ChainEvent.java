package unnamed;

/**
 * HUD message type 57: a chain over one or two targets.
 */
public final class ChainEvent extends BattleEvent {

    public ChainEvent(byte[] data, int offset) {
        super(57, data, offset);
    }
}
