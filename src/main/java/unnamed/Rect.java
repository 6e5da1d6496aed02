package unnamed;

/**
 * A rectangle on the screen: its top-left corner and its size.
 */
public final class Rect {
    int x, y, width, height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
