package unnamed;

/**
 * A card held in a seat's weapon slot; one of kind 4 marks its first target.
 */
public final class LockRef extends ItemIcon {

    public LockRef(int id, int kind, int group) {
        super(id, kind, group);
    }
}
