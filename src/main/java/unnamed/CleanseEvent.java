package unnamed;

/**
 * HUD message type 55: a cleanse.
 */
public final class CleanseEvent extends BattleEvent {

    public CleanseEvent(byte[] data, int offset) {
        super(55, data, offset);
    }
}
