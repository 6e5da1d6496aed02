package unnamed;

/**
 * HUD message type 62: a shield.
 */
public final class ShieldEvent extends BattleEvent {

    public ShieldEvent(byte[] data, int offset) {
        super(62, data, offset);
    }
}
