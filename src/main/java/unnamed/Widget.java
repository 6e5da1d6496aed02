package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An element showing a line of glyph text in one colour, or with layoutMode 1 the text wrapped
 * over as many lines as its width needs.
 */
public class Widget extends Element {
    /** Space round the content when setBounds pads it. */
    static final int PAD = 2;

    int[] text;
    int color;
    int pad;
    private int[][] lines;

    Widget(Screen screen, int[] text, int color) {
        super(screen);
        this.text = text;
        this.color = color;
    }

    /** Where the text starts, from the element's left edge. */
    int textLeft() {
        return pad;
    }

    /** Height of what shows beside the text; Label's image. */
    int imageHeight() {
        return 0;
    }

    /**
     * Takes the width and lays the text out in it; a height of -1 takes the content's height.
     * With padded set, PAD pixels of space go round the content.
     */
    void setBounds(int width, int height, boolean padded) {
        this.pad = padded ? PAD : 0;
        this.width = width;
        int[] codes = text == null ? new int[0] : text;
        this.fullWidth = textLeft() + Assets.font.textWidth(codes) + pad;
        this.lines = layoutMode == 1 && codes.length > 0
                ? ArrayUtil.wrapIndices(codes, width - textLeft() - pad, Assets.font) : new int[][] {codes};
        int textHeight = codes.length > 0 ? lines.length * TextMeasurer.CELL : 0;
        this.height = height >= 0 ? height : Math.max(textHeight, imageHeight()) + 2 * pad;
    }

    /** Draws the text inside the element, moved left by the Cursor while it scrolls. */
    void paint(Graphics g) {
        int sx = getScreenX();
        int sy = getScreenY();
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(sx, sy, width, height);
        g.setColor(color);
        int tx = sx + textLeft() - Cursor.get().shiftOf(this);
        for (int i = 0; i < lines.length; i++) {
            Assets.font.drawText(lines[i], tx, sy + pad + i * TextMeasurer.CELL, g);
        }
        g.setClip(cx, cy, cw, ch);
    }
}
