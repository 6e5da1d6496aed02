package unnamed;

/**
 * HUD message type 9: a ring used on a target.
 */
public final class RingItem extends BattleEvent {

    public RingItem(byte[] data, int offset) {
        super(9, data, offset);
    }
}
