package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws into the given rectangle with g. How vertical is read is left to subclasses.
 */
public abstract class SpriteRenderer {

    public abstract void render(int x, int y, int width, int height, Graphics g, boolean vertical);

}
