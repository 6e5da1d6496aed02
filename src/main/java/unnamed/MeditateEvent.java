package unnamed;

/**
 * HUD message type 67: a meditation.
 */
public final class MeditateEvent extends BattleEvent {

    public MeditateEvent(byte[] data, int offset) {
        super(67, data, offset);
    }
}
