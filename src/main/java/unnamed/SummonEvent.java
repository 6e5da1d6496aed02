package unnamed;

/**
 * HUD message type 18: a summon.
 */
public final class SummonEvent extends BattleEvent {

    public SummonEvent(byte[] data, int offset) {
        super(18, data, offset);
    }
}
