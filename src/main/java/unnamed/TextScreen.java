package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A full screen above the soft key bar: a title band, a block of text that scrolls, and rows of
 * content that subclasses paint, with the strips added below the rows.
 */
public abstract class TextScreen extends Screen {
    /** The content area between the title band and the soft key bar. */
    int areaTop, areaBottom;
    private final TextBlock text;
    private final Vector strips;

    TextScreen(TextBlock text) {
        super(0, 0, DisplayConfig.width, DisplayConfig.height - SoftKeys.barHeight, false);
        this.text = text;
        this.strips = new Vector();
        this.areaTop = getTitleHeight();
        this.areaBottom = DisplayConfig.height - SoftKeys.barHeight;
    }

    /** Height of the title band; 0 for none. */
    protected int getTitleHeight() {
        return 0;
    }

    /** Height of the band of rows that paintItems draws; the strips go below it. */
    protected int getRowHeight() {
        return TextMeasurer.CELL + 4;
    }

    /** Draws the rows; the base has none. */
    protected void paintItems(Graphics g) {
    }

    /** Adds a strip below the rows; a strip already shown stays where it is. */
    final void addItem(ImageStrip strip) {
        if (!strips.contains(strip)) {
            strips.addElement(strip);
        }
    }

    final void layout() {
        viewY = areaTop;
        viewHeight = areaBottom - areaTop;
        contentHeight = text == null ? 0 : text.height() + 4;
    }

    /** Draws the rows, then the strips one under another. */
    protected void paintContent(Graphics g) {
        paintItems(g);
        int y = areaTop + getRowHeight();
        for (int i = 0; i < strips.size(); i++) {
            ImageStrip strip = (ImageStrip) strips.elementAt(i);
            strip.paint(g, 2, y);
            y += strip.height;
        }
    }

    final void paint(Graphics g) {
        g.setClip(0, 0, DisplayConfig.width, DisplayConfig.height);
        g.setColor(0xFF000000);
        g.fillRect(0, 0, DisplayConfig.width, areaBottom);
        if (areaTop > 0) {
            g.setColor(ThemeConfig.menuBarBgColor);
            g.fillRect(0, 0, DisplayConfig.width, areaTop);
        }
        g.setClip(0, areaTop, DisplayConfig.width, areaBottom - areaTop);
        if (text != null) {
            text.paint(g, 2, areaTop + 2 - scrollY);
        }
        paintContent(g);
        paintFrame(g);
    }

    /** Lays out the strips whose frames changed. */
    public void animate(Tick tick, long time) {
        for (int i = 0; i < strips.size(); i++) {
            ((ImageStrip) strips.elementAt(i)).update();
        }
        super.animate(tick, time);
    }

    /** UP and DOWN scroll the text by a line. */
    void handleKey(int keyCode, int gameAction, boolean pressed) {
        if (pressed && text != null && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) {
            scrollY += gameAction == Canvas.UP ? -GameCore.font.getHeight() : GameCore.font.getHeight();
            updateLayout(true);
        }
        super.handleKey(keyCode, gameAction, pressed);
    }
}
