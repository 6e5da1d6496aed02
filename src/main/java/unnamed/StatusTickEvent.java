package unnamed;

/**
 * HUD message type 4: a status taking effect.
 */
public final class StatusTickEvent extends BattleEvent {

    public StatusTickEvent(byte[] data, int offset) {
        super(4, data, offset);
    }
}
