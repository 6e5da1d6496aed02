package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws into the given rectangle with g. What flag means is left to subclasses.
 */
public abstract class SpriteRenderer {

    public abstract void render(int x, int y, int width, int height, Graphics g, boolean flag);

}
