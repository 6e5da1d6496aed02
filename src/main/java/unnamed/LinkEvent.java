package unnamed;

/**
 * HUD message type 50: a link between two units, in BasicRecord's layout.
 */
public final class LinkEvent extends BasicRecord {

    public LinkEvent(byte[] data, int offset) {
        super(data, offset);
    }
}
