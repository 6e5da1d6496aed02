package unnamed;

/**
 * A card in the hand strip: its card id, where it is drawn, and whether it is picked.
 */
public final class SlotItem {
    final int typeId;
    /** Set for a card that just joined the hand. */
    boolean isNew;
    boolean selected;
    final Rect bounds;

    SlotItem(int typeId) {
        this.typeId = typeId;
        this.bounds = new Rect(0, 0, 44, 56);
    }
}
