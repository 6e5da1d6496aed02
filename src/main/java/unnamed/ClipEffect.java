/*
 * Singleton transition driven by repeated update calls. A clip window centred in the target area
 * shrinks over the start image until one side reaches zero, then grows over the end image until
 * one side reaches full size, and finished is then set. render only draws the current state and
 * restores the caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ClipEffect extends Effect {
	/** 图片原始宽 */
	private int fullWidth, fullHeight;
	/** 图片当前宽 */
	private int curWidth, curHeight;

	/** 宽度调整量 */
	private int stepX, stepY;
	private boolean growing;

	private static ClipEffect instance;

	private ClipEffect() {
		super("ClipEffect");
	}

	final static ClipEffect getInstance() {
		if (instance == null)
			instance = new ClipEffect();

		return instance;
	}

	public final void init(Image start, Image end) {
		super.init(start, end);

		curWidth = fullWidth = start.getWidth();
		curHeight = fullHeight = start.getHeight();
		// Each step is an eighth of the size plus one, so it is never zero; a 100-pixel width
		// moves 13 per update and reaches -4 after 8 updates.
		stepX = (curWidth >> 3) + 1;
		stepY = (curHeight >> 3) + 1;
		growing = false;
	}

	public final void update(int delta) {
		super.update(delta);

		if (!growing) { // 收缩
			curWidth -= stepX;
			curHeight -= stepY;
			if (curWidth <= 0 || curHeight <= 0) {
				growing = true;
			}
		} else { // 增大
			curWidth += stepX;
			curHeight += stepY;
			if (curWidth >= fullWidth || curHeight >= fullHeight) {
				finished = true;
			}
		}
	}

	public final boolean render(int x, int y, int width, int height,
			boolean touched, Graphics g) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.setClip(x + ((width - curWidth) >> 1), y
				+ ((height - curHeight) >> 1), curWidth, curHeight);
		if (!growing) {
			g.drawImage(Effect.startImage, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(Effect.endImage, x, y, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(cx, cy, cw, ch);

		return finished;
	}
}
