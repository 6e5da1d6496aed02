package unnamed;

/**
 * HUD message type 1: a status gained.
 */
public final class StatusGainEvent extends BattleEvent {

    public StatusGainEvent(byte[] data, int offset) {
        super(1, data, offset);
    }
}
