package unnamed;

/**
 * HUD message type 47: a unit protecting another.
 */
public final class ProtectEvent extends BattleEvent {

    public ProtectEvent(byte[] data, int offset) {
        super(47, data, offset);
    }
}
