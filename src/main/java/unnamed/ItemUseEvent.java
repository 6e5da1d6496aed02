package unnamed;

/**
 * HUD message type 6: an item used.
 */
public final class ItemUseEvent extends BattleEvent {

    public ItemUseEvent(byte[] data, int offset) {
        super(6, data, offset);
    }
}
