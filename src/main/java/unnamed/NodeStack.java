package unnamed;

/**
 * A seat's hero: its kind (12, 15, 16, 17 and 20 have rules of their own), name glyphs, faction
 * and portrait.
 */
public final class NodeStack {

    public int kind;
    public int[] label;
    public int faction;
    public byte portraitId;

    public NodeStack(int kind, int faction, byte portraitId) {
        this.kind = kind;
        this.faction = faction;
        this.portraitId = portraitId;
        this.label = ArrayUtil.numberToFrames(kind);
    }
}
