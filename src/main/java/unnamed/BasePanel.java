package unnamed;

/**
 * A rectangular part of a screen: its bounds and the focus and touch state the panels share.
 */
public abstract class BasePanel {
    int x, y, width, height;
    boolean visible = true;
    boolean enabled;
    boolean active;
    boolean ready;
    boolean touching;
    boolean dragged;

    protected BasePanel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Inclusive of the edges, as ArrayUtil.containsPoint. */
    public final boolean containsPoint(int px, int py) {
        return ArrayUtil.containsPoint(x, y, width, height, px, py);
    }
}
