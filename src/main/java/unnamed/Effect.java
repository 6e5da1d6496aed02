package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A transition from one picture to another, stepped by update and drawn by render until it is
 * finished.
 */
public abstract class Effect {
    /** The pictures the transition runs between. */
    static Image startImage, endImage;

    final String name;
    boolean finished;
    /** Milliseconds the transition has run. */
    int elapsed;

    protected Effect(String name) {
        this.name = name;
    }

    public void init(Image start, Image end) {
        startImage = start;
        endImage = end;
        finished = false;
        elapsed = 0;
    }

    public void update(int delta) {
        elapsed += delta;
    }

    /** Draws the current step into the area; true once the transition has finished. */
    public abstract boolean render(int x, int y, int width, int height, boolean touched, Graphics g);
}
