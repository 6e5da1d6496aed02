package unnamed;

/**
 * One card of the card table: its kind, the deck group it is dealt from, and its name and
 * description glyphs.
 */
public class ItemIcon {

    public int kind;
    public int group;
    public int[] label;
    public int[] description;

    public ItemIcon(int id, int kind, int group) {
        this.kind = kind;
        this.group = group;
        this.label = ArrayUtil.numberToFrames(id);
        this.description = ArrayUtil.concatInts(this.label, ArrayUtil.numberToFrames(kind));
    }

    /**
     * The card's name glyphs.
     */
    public final int[] describe() {
        return this.label;
    }
}
