package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A box shown over the current screen with an icon, a title and a text that scrolls; either soft
 * key closes it.
 */
public final class Dialog extends Screen {

    private static Dialog instance;

    int[] title;
    int[] text;
    Image icon;
    private int margin;
    private boolean fit;
    private int boxY, boxHeight;
    private int[][] lines;

    private Dialog() {
        super(0, 0, DisplayConfig.width, DisplayConfig.height - SoftKeys.barHeight, false);
    }

    static final Dialog get() {
        if (instance == null) {
            instance = new Dialog();
        }
        return instance;
    }

    /**
     * Shows the dialog over the current screen, its box margin pixels in from the screen's edges;
     * with fit set the box is only as tall as its content needs, centred.
     */
    final void show(int margin, boolean fit) {
        this.margin = margin;
        this.fit = fit;
        this.scrollY = 0;
        DisplayConfig.get().showOverlay(this);
    }

    /** The title row (icon and title) on top, the wrapped text in the scrolled view below it. */
    final void layout() {
        int pad = Widget.PAD;
        viewX += margin;
        viewWidth -= 2 * margin;
        lines = ArrayUtil.wrapIndices(text, viewWidth - 2 * pad - 3, Assets.font);
        contentHeight = lines.length * TextMeasurer.CELL + 2 * pad;
        int titleHeight = Math.max(icon.getHeight(), TextMeasurer.CELL) + 2 * pad;
        int most = screenHeight - 2 * margin;
        boxHeight = fit ? Math.min(titleHeight + contentHeight, most) : most;
        boxY = screenY + ((screenHeight - boxHeight) >> 1);
        viewY = boxY + titleHeight;
        viewHeight = boxHeight - titleHeight;
    }

    final void paint(Graphics g) {
        int pad = Widget.PAD;
        g.setColor(0xFFFFFFFF);
        g.fillRect(viewX, boxY, viewWidth, boxHeight);
        g.setColor(0xFF4797D1);
        g.fillRect(viewX, boxY, viewWidth, viewY - boxY);
        g.drawImage(icon, viewX + pad, boxY + pad, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFFFFFFF);
        Assets.font.drawText(title, viewX + 2 * pad + icon.getWidth(), boxY + pad, g);
        g.setClip(viewX, viewY, viewWidth, viewHeight);
        g.setColor(0xFF000000);
        for (int i = 0; i < lines.length; i++) {
            Assets.font.drawText(lines[i], viewX + pad, viewY + pad + i * TextMeasurer.CELL - scrollY, g);
        }
        paintFrame(g);
        g.setColor(0xFF000000);
        g.drawRect(viewX, boxY, viewWidth - 1, boxHeight - 1);
    }

    /** Either soft key closes the dialog. */
    public final void onCommand(SoftKeyCommand c, Screen s) {
        DisplayConfig.get().closeOverlay(true);
    }
}
