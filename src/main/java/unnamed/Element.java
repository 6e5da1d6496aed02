package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A part of a screen: its rectangle, how it is placed, and whether it shows and takes the focus.
 * With anchor 0 x and y are display coordinates; anchor bit 1 places it at the screen's view
 * margin, bit 2 offset pixels below the screen's top, moved up as far as the view is scrolled.
 */
public abstract class Element {
    /** Space between the view's left edge and an anchored element. */
    static final int MARGIN = 3;

    final Screen screen;
    int x, y, width, height;
    /** Width the content would take on one line. */
    int fullWidth;
    int anchor, baseAnchor;
    int offset, baseOffset;
    /** How Widget lays its text out: 1 wrapped over lines, else one line. */
    int layoutMode;
    boolean visible = true;
    boolean focusable;

    Element(Screen screen) {
        this.screen = screen;
    }

    abstract void paint(Graphics g);

    final boolean isVisible() {
        return visible;
    }

    final int getScreenX() {
        return (anchor & 1) != 0 ? screen.viewX + MARGIN : x;
    }

    final int getScreenY() {
        return (anchor & 2) != 0 ? screen.screenY + offset - screen.scrollY : y;
    }

    final boolean isInside(int px, int py) {
        return ArrayUtil.containsPoint(getScreenX(), getScreenY(), width, height, px, py);
    }

    /**
     * A focused element whose content is wider than it is shown scrolls by the Cursor; losing the
     * focus stops it.
     */
    void setFocused(boolean focused) {
        if (focused && fullWidth > width) {
            Cursor.get().track(this);
        } else {
            Cursor.get().untrack(this);
        }
    }
}
