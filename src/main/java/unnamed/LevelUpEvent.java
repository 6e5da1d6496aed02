package unnamed;

/**
 * HUD message type 32: a level gained.
 */
public final class LevelUpEvent extends BattleEvent {

    public LevelUpEvent(byte[] data, int offset) {
        super(32, data, offset);
    }
}
