package unnamed;

/**
 * A card held in a seat's second skill slot.
 */
public final class SignalRef extends ItemIcon {

    public SignalRef(int id, int group) {
        super(id, 7, group);
    }
}
