package unnamed;

/**
 * HUD message type 73: an aura.
 */
public final class AuraEvent extends BattleEvent {

    public AuraEvent(byte[] data, int offset) {
        super(73, data, offset);
    }
}
