package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A widget with an image at its left and its text beside it.
 */
public final class Label extends Widget {

    private Image image;

    Label(Screen screen, int[] text, int color) {
        super(screen, text, color);
    }

    /** Sets the image and the text; either may be null. */
    final void setImage(Image image, int[] text) {
        this.image = image;
        this.text = text;
    }

    final int textLeft() {
        return image == null ? pad : pad + image.getWidth() + pad;
    }

    final int imageHeight() {
        return image == null ? 0 : image.getHeight();
    }

    final void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, getScreenX() + pad, getScreenY() + pad, Graphics.TOP | Graphics.LEFT);
        }
        super.paint(g);
    }
}
