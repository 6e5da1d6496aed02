package unnamed;

/**
 * HUD message type 30: a scroll used on several targets.
 */
public final class ScrollItem extends BattleEvent {

    public ScrollItem(byte[] data, int offset) {
        super(30, data, offset);
    }
}
