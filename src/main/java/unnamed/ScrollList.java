package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScrollList extends TextScreen
{
	private ImageStrip highlight;
	private int selectedIndex = -1;

	/**
	 * Width is the display width minus a 2-pixel margin on each side.
	 */
	private int listWidth = DisplayConfig.width - 2 * 2;
	private int scrollOffset;
	private int targetOffset;
	private boolean animating;

	private int minOffset;
	private int dragStartOffset;
	private int dragStartX;
	private boolean dragging = false;
			
	public ScrollList()
		{
		super(null);
		
		//-- animate to target location
		this.scrollOffset = this.targetOffset = 2;
		this.animating = false;

		//-- panel used to highlight each item
		this.highlight = new ImageStrip(DisplayConfig.width - 4, this.areaBottom - this.areaTop, -1);

		//-- grid size (minus margin)
		int visible = this.listWidth - 2;
		
		//-- scrolling position
		this.minOffset = 3 * 16 * GameCore.entries.length - 4;
		this.minOffset = this.minOffset < visible ? 0 : visible - this.minOffset;
		this.minOffset += 2;
		
		this.selectItem(0);
		}

	public void onCommand(SoftKeyCommand command, Screen d)
		{
		if (command == this.backCommand)
			{
			(new MenuScreen(2)).show();
			}
		}

	private void selectItem(int index)
		{
		//-- updates the selected item
		if (this.selectedIndex != index)
			{
			this.selectedIndex = index;
			this.highlight.setFrames(GameCore.entries[index].frames, false);
			this.highlight.redraw = true;
			super.addItem(this.highlight);
			}
		}
	
	protected final int getRowHeight()
		{
		return 16*3+16;
		}
	
	protected final void paintItems(Graphics g)
		{
		//-- draw highlight for the selected entry
		int x = this.scrollOffset + this.selectedIndex * 48;
		// The cursor reaches 2 pixels past its entry on each side.
		Assets.activeSlotFrame.draw(x-2, 8, 8*6, 8*6, g);
		
		//-- draw all visible entries
		for (int i = 0; i < GameCore.entries.length; i++)
			{
			// An entry is drawn while any of it can show: its left edge may go up to 42 pixels left
			// of the area.
			if ((x = this.scrollOffset+(i * 48)) >= -42 && x < this.listWidth)
				{
				MenuEntry e = GameCore.entries[i];
					
				GameCore.drawEntry(e.frames, g, x, 10);
				}
			}
		}
	
	public final void animate(Tick tick, long time)
		{
		super.animate(tick, time);

		// A drag suspends the animation so the finger position wins.
		if (!this.dragging)
			{
			if (this.animating && this.targetOffset!=this.scrollOffset)
				{
				int direction = this.targetOffset > this.scrollOffset ? 1 : -1;
				// Each tick moves half the remaining distance plus one, so it slows near the
				// target, e.g. 10, 6, 3, 1 pixels from -10 to 0.
				int velocity = (this.targetOffset - this.scrollOffset) >> 1;
				this.scrollOffset += velocity + direction;
				}
			else
				{
				this.animating = false;
				}
			}
		}
	
	public final void handleKey(int keyCode, int gameAction, boolean pressed)
		{
		int selectedIndex = this.selectedIndex;

		if (pressed)
			{
			switch (gameAction)
				{
				// LEFT moves back and RIGHT moves forward; both wrap and scroll to the matching
				// end.
				case Canvas.LEFT:
					if (--selectedIndex < 0)
						{
						//-- wrap around
						selectedIndex = GameCore.entries.length - 1;
						this.targetOffset = this.minOffset;
						this.animating = true;
						}
					else if (this.scrollOffset+(selectedIndex*48)-2 < 0)
						{
						//-- page up (aligned)
						this.targetOffset = this.scrollOffset-(this.scrollOffset+(selectedIndex*48)-2);
						this.animating = true;
						}
					break;

				case Canvas.RIGHT:
					if (++selectedIndex >= GameCore.entries.length)
						{
						//-- wrap around
						selectedIndex = 0;
						this.targetOffset = 2;
						this.animating = true;
						}
					else if ((this.scrollOffset+(48*(selectedIndex+1)))-this.listWidth > 0)
						{
						//-- page down (aligned)
						this.targetOffset = this.scrollOffset-((this.scrollOffset+(48*(selectedIndex+1)))-this.listWidth);
						this.animating = true;
						}
					break;
				}
			}

		// selectItem rebuilds the highlight only when the index actually changed.
		this.selectItem(selectedIndex);

		super.handleKey(keyCode, gameAction, pressed);
		}
	
	protected final void handlePress(int x, int y)
		{
		//-- test for item action
		if (ArrayUtil.containsPoint(0, 10, DisplayConfig.width, 44, x, y))
			{
			this.dragging = true;
			this.dragStartOffset = this.scrollOffset;
			this.dragStartX = x;
			if ((x - this.scrollOffset) / 48 >= 0 && (x - this.scrollOffset) / 48 < GameCore.entries.length)
				this.selectItem((x - this.scrollOffset) / 48);
			}
		else
			{
			super.handlePress(x, y);
			}
		}

	protected final void handleDrag(int x, int y)
		{
		if (this.dragging)
			{
			this.scrollOffset = this.dragStartOffset + (x - this.dragStartX);
			}
		else
			{
			super.handleDrag(x, y);
			}
		}

	protected final void handleRelease(int x, int y)
		{
		// On release, an offset dragged past either bound (minOffset or 2) animates back to that
		// bound.
		if (this.dragging)
			{
			this.targetOffset = this.scrollOffset;
			if (this.scrollOffset < this.minOffset)
				{
				this.targetOffset = this.minOffset;
				this.animating = true;
				}
			else if (this.scrollOffset > 2)
				{
				this.targetOffset = 2;
				this.animating = true;
				}
			this.dragging = false;
			}
		else
			{
			super.handleRelease(x, y);
			}
		}

	}
