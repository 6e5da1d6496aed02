package unnamed;

/**
 * HUD message type 36: a curse.
 */
public final class CurseEvent extends BattleEvent {

    public CurseEvent(byte[] data, int offset) {
        super(36, data, offset);
    }
}
