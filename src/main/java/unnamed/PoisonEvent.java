package unnamed;

/**
 * HUD message type 70: a poisoning.
 */
public final class PoisonEvent extends BattleEvent {

    public PoisonEvent(byte[] data, int offset) {
        super(70, data, offset);
    }
}
