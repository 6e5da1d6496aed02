package unnamed;

/**
 * A card's rule as a seat reads it: one text per option (the seat it is shown for); select picks
 * the option whose text info holds.
 */
public final class Skill {

    /** The selected option's text. */
    public ItemIcon info;
    private final ItemIcon[] options;

    public Skill(ItemIcon[] options) {
        this.options = options;
        this.info = options[0];
    }

    public final void select(int option) {
        this.info = this.options[option];
    }
}
