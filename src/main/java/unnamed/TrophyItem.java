package unnamed;

/**
 * HUD message type 120: a trophy won, in IndexedRecord's layout.
 */
public final class TrophyItem extends IndexedRecord {

    public TrophyItem(byte[] data, int offset) {
        super(data, offset);
    }
}
