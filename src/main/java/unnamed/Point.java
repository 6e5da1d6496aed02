package unnamed;

/**
 * A position on the screen.
 */
public final class Point {
    int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
