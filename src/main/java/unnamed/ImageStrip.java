package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A strip of glyph frames drawn in one colour inside a fixed area, wrapped to its width when asked.
 * After setFrames the lines are laid out again on the next tick, where redraw is set.
 */
public final class ImageStrip {
    final int width, height;
    private final int color;
    private int[] frames;
    private boolean wrap;
    private int[][] lines;
    /** Set when the frames changed and the lines must be laid out again. */
    boolean redraw;

    ImageStrip(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }

    /** With wrap set the frames are broken into lines of the strip's width, else kept on one. */
    final void setFrames(int[] frames, boolean wrap) {
        this.frames = frames;
        this.wrap = wrap;
    }

    /** Lays the frames out into lines when redraw is set. */
    final void update() {
        if (redraw) {
            redraw = false;
            lines = wrap ? ArrayUtil.wrapIndices(frames, width, Assets.font) : new int[][]{frames};
        }
    }

    /** Draws the lines from (x, y), clipped to the strip's area. */
    final void paint(Graphics g, int x, int y) {
        if (lines == null) {
            return;
        }
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, width, height);
        g.setColor(color);
        for (int i = 0; i < lines.length; i++) {
            Assets.font.drawText(lines[i], x, y + i * Assets.font.width(), g);
        }
        g.setClip(cx, cy, cw, ch);
    }
}
