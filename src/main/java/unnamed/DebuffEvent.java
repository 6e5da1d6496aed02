package unnamed;

/**
 * HUD message type 14: a debuff.
 */
public final class DebuffEvent extends BattleEvent {

    public DebuffEvent(byte[] data, int offset) {
        super(14, data, offset);
    }
}
