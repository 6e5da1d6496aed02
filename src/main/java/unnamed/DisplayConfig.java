package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen canvas that hosts every screen: it shows one Screen (and a dialog over it),
 * passes keys and pointer events on, runs the Tick that animates and repaints, and plays the
 * transition when one screen replaces another.
 */
public final class DisplayConfig extends Canvas {
    /** Display size, taken again at every showNotify and sizeChanged. */
    static int width = 240;
    static int height = 320;
    /** Height of the battle view's header row of seats. */
    static int headerHeight = 40;

    private static DisplayConfig instance;

    /** The screen shown, and the dialog shown over it (or null). */
    Screen current;
    Screen overlay;
    /** The transition running, or null. */
    private Effect effect;
    private Timer timer;

    private DisplayConfig() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
    }

    static DisplayConfig get() {
        if (instance == null) {
            instance = new DisplayConfig();
        }
        return instance;
    }

    /**
     * Replaces the shown screen. When one was shown before, the clip transition plays from a
     * picture of the old screen to one of the new.
     */
    final void show(Screen next) {
        Screen prev = current;
        overlay = null;
        if (prev != null) {
            prev.setFocused(false);
        }
        next.updateLayout(false);
        if (prev != null && prev != next) {
            Image start = Image.createImage(width, height);
            Image end = Image.createImage(width, height);
            paintScreen(prev, start.getGraphics());
            paintScreen(next, end.getGraphics());
            ClipEffect clip = ClipEffect.getInstance();
            clip.init(start, end);
            effect = clip;
        }
        current = next;
        next.setFocused(true);
        repaint();
    }

    /** Shows a dialog over the current screen; keys and commands go to it until it closes. */
    final void showOverlay(Screen dialog) {
        overlay = dialog;
        current.dialogOpen = true;
        dialog.updateLayout(false);
        dialog.setFocused(true);
        repaint();
    }

    /** Closes the dialog; with repaint set the display is repainted. */
    final void closeOverlay(boolean repaint) {
        if (overlay != null) {
            overlay.setFocused(false);
            overlay = null;
        }
        current.dialogOpen = false;
        if (repaint) {
            repaint();
        }
    }

    /** The screen that takes input: the dialog when one is open. */
    private Screen target() {
        return overlay != null ? overlay : current;
    }

    private void paintScreen(Screen s, Graphics g) {
        s.paint(g);
        g.setClip(0, 0, width, height);
        SoftKeys.paint(g);
    }

    protected final void paint(Graphics g) {
        Effect e = effect;
        if (e != null && !e.render(0, 0, width, height, false, g)) {
            return;
        }
        if (current != null) {
            // screens paint only their parts: what lies between them is cleared first
            g.setColor(0xFFFFFFFF);
            g.fillRect(0, 0, width, height);
            current.paint(g);
            g.setClip(0, 0, width, height);
            if (overlay != null) {
                overlay.paint(g);
                g.setClip(0, 0, width, height);
            }
            SoftKeys.paint(g);
        }
    }

    /** Called by the Tick: steps and repaints the transition, and animates the shown screens. */
    final void animate(Tick tick, long now) {
        Effect e = effect;
        if (e != null) {
            if (e.finished) {
                effect = null;
            } else {
                e.update(tick.delta);
            }
            repaint();
        }
        Screen s = current;
        if (s != null) {
            s.animate(tick, now);
        }
        if (overlay != null) {
            overlay.animate(tick, now);
        }
    }

    protected final void showNotify() {
        width = getWidth();
        height = getHeight();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new Tick(), Tick.PERIOD, Tick.PERIOD);
        }
    }

    protected final void hideNotify() {
        // setting the canvas current again while it is shown notifies a hide after the show
        if (timer != null && !isShown()) {
            timer.cancel();
            timer = null;
        }
    }

    protected final void sizeChanged(int w, int h) {
        width = w;
        height = h;
        if (current != null) {
            current.updateLayout(true);
        }
    }

    /** The soft keys raise the ok and back commands; other keys go to the screen. */
    protected final void keyPressed(int keyCode) {
        Screen s = target();
        if (s == null) {
            return;
        }
        if (keyCode == ThemeConfig.leftSoftKeyCode) {
            s.onCommand(Screen.okCommand, s);
        } else if (keyCode == ThemeConfig.rightSoftKeyCode) {
            s.onCommand(Screen.backCommand, s);
        } else {
            s.handleKey(keyCode, getGameAction(keyCode), true);
        }
        repaint();
    }

    protected final void keyReleased(int keyCode) {
        Screen s = target();
        if (s != null && keyCode != ThemeConfig.leftSoftKeyCode && keyCode != ThemeConfig.rightSoftKeyCode) {
            s.handleKey(keyCode, getGameAction(keyCode), false);
        }
    }

    /** A press on the soft key bar raises its command; any other goes to the screen. */
    protected final void pointerPressed(int x, int y) {
        Screen s = target();
        if (s == null) {
            return;
        }
        SoftKeyCommand c = SoftKeys.commandAt(x, y);
        if (c != null) {
            s.onCommand(c, s);
        } else {
            s.handlePress(x, y);
        }
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        Screen s = target();
        if (s != null) {
            s.handleDrag(x, y);
            repaint();
        }
    }

    protected final void pointerReleased(int x, int y) {
        Screen s = target();
        if (s != null) {
            s.handleRelease(x, y);
            repaint();
        }
    }
}
