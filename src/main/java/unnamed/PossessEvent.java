package unnamed;

/**
 * HUD message type 85: a possession.
 */
public final class PossessEvent extends BattleEvent {

    public PossessEvent(byte[] data, int offset) {
        super(85, data, offset);
    }
}
