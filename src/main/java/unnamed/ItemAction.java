package unnamed;

/**
 * A card of the local hand on a seat's page: whether the local seat may play it.
 */
public final class ItemAction {
    /** The seat whose page shows it. */
    final int id;
    /** The card id. */
    final int item;

    ItemAction(int id, int item) {
        this.id = id;
        this.item = item;
    }
}
