package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The base of every view the display shows: a rectangle with a scrolled view of elements, one of
 * them focused, and the soft-key commands. The display passes keys as handleKey and pointer
 * events as handlePress, handleDrag and handleRelease.
 */
public abstract class Screen {
    /** The soft-key commands, left and right. */
    static final SoftKeyCommand okCommand = new SoftKeyCommand(ArrayUtil.numberToFrames(1));
    static final SoftKeyCommand backCommand = new SoftKeyCommand(ArrayUtil.numberToFrames(0));

    /** The screen's rectangle. */
    final int screenX, screenY, screenWidth, screenHeight;
    /** The scrolled area; layout may shrink it from the screen's rectangle. */
    int viewX, viewY, viewWidth, viewHeight;
    /** Size of what scrolls in the view, and how far it is scrolled up. */
    int contentWidth, contentHeight;
    int scrollY;
    /** The elements shown, in focus order. */
    final Vector children;
    Element focused;
    /** Position of the focused element among the pressable ones, -1 for none. */
    int selectedIndex = -1;
    /** Set while a dialog is shown over this screen. */
    boolean dialogOpen;
    /** Set while the screen takes no presses. */
    boolean locked;
    /** Whether paintFrame draws a border around the screen. */
    private final boolean framed;
    private boolean active;
    private boolean pressing;
    private int pressY, pressScroll;

    Screen(int x, int y, int width, int height, boolean framed) {
        this.screenX = x;
        this.screenY = y;
        this.screenWidth = width;
        this.screenHeight = height;
        this.framed = framed;
        this.children = new Vector();
    }

    /** Places the parts; the view starts as the screen's rectangle. */
    abstract void layout();

    abstract void paint(Graphics g);

    /** Shows this screen in place of the current one. */
    final void show() {
        DisplayConfig.get().show(this);
    }

    void setFocused(boolean focused) {
        this.active = focused;
    }

    final boolean isActive() {
        return active;
    }

    /**
     * Lays the screen out again from its full rectangle and keeps the scroll inside the content;
     * with repaint set the display is repainted.
     */
    final void updateLayout(boolean repaint) {
        viewX = screenX;
        viewY = screenY;
        viewWidth = screenWidth;
        viewHeight = screenHeight;
        layout();
        scrollTo(scrollY);
        if (repaint) {
            DisplayConfig.get().repaint();
        }
    }

    private void scrollTo(int y) {
        int max = contentHeight - viewHeight;
        scrollY = y > max ? max : y;
        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    /** A visible element that can take the focus. */
    final boolean isPressable(Element e) {
        return e != null && e.focusable && e.isVisible();
    }

    /** Focuses the element and scrolls it into the view. */
    private void focus(Element e, int index) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = e;
        selectedIndex = index;
        e.setFocused(true);
        int top = e.getScreenY();
        if (top < viewY) {
            scrollTo(scrollY - (viewY - top));
        } else if (top + e.height > viewY + viewHeight) {
            scrollTo(scrollY + top + e.height - viewY - viewHeight);
        }
    }

    /** Moves the focus to the next (or previous) pressable element, wrapping at the ends. */
    private void moveFocus(boolean forward) {
        Vector pressable = new Vector();
        for (int i = 0; i < children.size(); i++) {
            Element e = (Element) children.elementAt(i);
            if (isPressable(e)) {
                pressable.addElement(e);
            }
        }
        int count = pressable.size();
        if (count > 0) {
            int next = (selectedIndex + (forward ? 1 : count - 1)) % count;
            if (selectedIndex < 0) {
                next = forward ? 0 : count - 1;
            }
            focus((Element) pressable.elementAt(next), next);
        }
    }

    /** Closes the dialog shown over this screen; with repaint set the display is repainted. */
    final void closeOverlay(boolean repaint) {
        if (dialogOpen) {
            DisplayConfig.get().closeOverlay(repaint);
        }
    }

    /** The soft keys: back returns to the menu, on the entry that opened this screen. */
    public void onCommand(SoftKeyCommand c, Screen s) {
        if (c == backCommand) {
            new MenuScreen(MenuScreen.opened).show();
        }
    }

    /** Returns whether the screen is active; UP and DOWN then move the focus. */
    boolean onKeyPressed(int keyCode) {
        return active;
    }

    /** Focuses the pressable element under the point and starts a drag; false when inactive. */
    boolean pointerPressed(int x, int y) {
        if (!active) {
            return false;
        }
        pressing = true;
        pressY = y;
        pressScroll = scrollY;
        int index = 0;
        for (int i = 0; i < children.size(); i++) {
            Element e = (Element) children.elementAt(i);
            if (isPressable(e)) {
                if (e.isInside(x, y)) {
                    focus(e, index);
                    break;
                }
                index++;
            }
        }
        return true;
    }

    /** Ends a press or drag that is under way. */
    final void resetPointer() {
        pressing = false;
    }

    void handleKey(int keyCode, int gameAction, boolean pressed) {
        if (pressed && onKeyPressed(keyCode) && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) {
            moveFocus(gameAction == Canvas.DOWN);
        }
    }

    protected void handlePress(int x, int y) {
        pointerPressed(x, y);
    }

    /** A drag scrolls the view by the pointer's movement, within the content. */
    protected void handleDrag(int x, int y) {
        if (pressing) {
            scrollTo(pressScroll - (y - pressY));
        }
    }

    protected void handleRelease(int x, int y) {
        resetPointer();
    }

    /** Once a tick: screens with moving parts step them, then the screen's area is repainted. */
    public void animate(Tick tick, long time) {
        DisplayConfig.get().repaint(screenX, screenY, screenWidth, screenHeight);
    }

    /** Draws the scroll bar when the content is taller than the view, and the border if framed. */
    final void paintFrame(Graphics g) {
        g.setClip(screenX, screenY, screenWidth, screenHeight);
        if (contentHeight > viewHeight && viewHeight > 0) {
            int x = viewX + viewWidth - 3;
            g.setColor(0xFFBBBBBB);
            g.fillRect(x, viewY, 3, viewHeight);
            g.setColor(0xFF555555);
            g.fillRect(x, viewY + scrollY * viewHeight / contentHeight, 3, viewHeight * viewHeight / contentHeight);
        }
        if (framed) {
            g.setColor(0xFF000000);
            g.drawRect(screenX, screenY, screenWidth - 1, screenHeight - 1);
        }
    }
}
