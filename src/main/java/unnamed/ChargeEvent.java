package unnamed;

/**
 * HUD message type 23: a charge.
 */
public final class ChargeEvent extends BattleEvent {

    public ChargeEvent(byte[] data, int offset) {
        super(23, data, offset);
    }
}
