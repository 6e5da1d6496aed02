package unnamed;

/**
 * A card held in a seat's first skill slot.
 */
public final class ListenerRef extends ItemIcon {

    public ListenerRef(int id, int group) {
        super(id, 6, group);
    }
}
