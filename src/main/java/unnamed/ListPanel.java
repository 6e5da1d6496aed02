/*
 * Shows a vertical menu whose items stack upward from a base line nextY, so index 0 sits at the
 * bottom and each added item goes above the previous one. Every item carries the same scrollY, set
 * together by setScroll, and all drawing and hit tests add it to the item's y. The panel is capped
 * at the screen height above the soft-key bar; when items overflow, it is pinned to the top and
 * keys or drags scroll them. clear puts the base line at the bottom of the usable screen, so it
 * belongs before a fresh round of add calls; until then nextY is 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ListPanel extends BasePanel
{
    ObjectList items;
    int nextY;
    /**
     * When set, paint widens the panel to the widest item before drawing.
     */
    boolean measuring;
    MenuItem headerItem;
    MenuItem focusedItem;
    /**
     * Index of focusedItem in items, or -1 after the list is emptied by clear or remove.
     */
    private int focusIndex;
    boolean handled;
    private int pressX;
    private int pressY;
    private int startOffset;
    /**
     * Set when the panel width grew; paint then copies the width to every item.
     */
    private boolean widthChanged;

    public ListPanel()
    {
        // Starts a third of the screen wide, and items wider than that widen it.
        super(DisplayConfig.width / 3, 0);
        measuring = false;
        widthChanged = false;
        enabled = true;
        items = new ObjectList();
    }

    protected final void paint(Graphics g)
    {
        if (measuring)
        {
            int maxWidth = 0;
            MenuItem item = null;
            for (int i = 0; i < items.size; i++)
            {
                item = (MenuItem)items.get(i);
                if (maxWidth < item.width)
                {
                    maxWidth = item.width;
                }
            }
            if (width < maxWidth)
            {
                width = maxWidth;
                widthChanged = true;
            }
        }
        // Also runs after measuring, so every item, narrower ones included, takes the new width.
        if (widthChanged)
        {
            widthChanged = false;
            MenuItem item = null;
            for (int i = 0; i < items.size; i++)
            {
                item = (MenuItem)items.get(i);
                item.width = width;
            }
        }
        if (ThemeConfig.menuItemImage == null)
        {
            g.setColor(ThemeConfig.menuItemBgColor);
            g.fillRect(x + 1, y + 1, width - 1, height - 1);
        }
        else
        {
            ArrayUtil.drawTiled(ThemeConfig.menuItemImage, g, x + 1, y + 1, width - 1, height - 1);
        }
        g.setColor(ThemeConfig.menuItemBorderColor);
        g.drawRect(x, y, width - 1, height - 1);
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipW = g.getClipWidth();
        int oldClipH = g.getClipHeight();
        // Unfocused items are clipped to the panel. The focused one is skipped here and drawn
        // last.
        g.setClip(x, y, width, height);
        if (items.size > 0)
        {
            for (int i = 0; i < items.size; i++)
            {
                MenuItem item = (MenuItem)items.get(i);
                if (focusIndex != i)
                {
                    item.draw(g);
                }
            }
        }
        g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
        // Draw focused item on top
        if (focusedItem != null && focusedItem.scrollY + focusedItem.y >= 0 && focusedItem.scrollY + focusedItem.y + focusedItem.height <= DisplayConfig.height - SoftKeys.barHeight)
        {
            g.setColor(ThemeConfig.menuItemFocusBgColor);
            g.fillRect(x + 1, focusedItem.scrollY + focusedItem.y + 1, width - 2, focusedItem.height - 2);
            focusedItem.draw(g);
        }
    }

    /**
     * Lays the items out again from nextY upward, leaving nextY at the top item, so the caller
     * must first set nextY to the base line, as remove does. Scroll resets to 0, and y is clamped
     * at 0 when the stack is taller than the screen.
     */
    protected final void reset()
    {
        MenuItem item = null;
        for (int i = 0; i < items.size; i++)
        {
            item = (MenuItem)items.get(i);
            item.x = x;
            item.y = nextY -= item.height;
            item.scrollY = 0;
        }
        y = nextY;
        if (y < 0)
        {
            y = 0;
        }
    }

    /**
     * Applies one offset to every item so the list scrolls as a block.
     */
    private void setScroll(int offset)
    {
        MenuItem item = null;
        for (int i = 0; i < items.size; i++)
        {
            item = (MenuItem)items.get(i);
            item.scrollY = offset;
        }
    }

    public final void add(MenuItem item)
    {
        items.add(item);
        item.parent = this;
        // The first item added takes focus.
        if (focusedItem == null)
        {
            focusedItem = item;
            focusIndex = 0;
            focusedItem.active = true;
            focusedItem.scrollY = 0;
        }
        item.x = x;
        item.y = nextY - item.height;
        // New items take the current scroll so they line up with the rest.
        item.scrollY = focusedItem.scrollY;
        nextY = item.y;
        height += item.height;
        // A wider item widens the panel and flags the others for resizing in paint. Narrower items
        // are stretched at once.
        if (width < item.width)
        {
            width = item.width;
            widthChanged = true;
        }
        else
        {
            item.width = width;
        }
        // Example: with 300 usable pixels and items totalling 320, height becomes 300 and y
        // becomes 0, while the items keep unscrolled y values reaching up to -20.
        if (height > DisplayConfig.height - SoftKeys.barHeight)
        {
            height = DisplayConfig.height - SoftKeys.barHeight;
            y = 0;
        }
        else
        {
            y = nextY;
        }
    }

    public final boolean isEmpty()
    {
        if (items.size <= 0)
        {
            return true;
        }
        return false;
    }

    public final boolean hitTest(int x, int y)
    {
        return super.containsPoint(x, y);
    }

    public final void remove(MenuItem item)
    {
        int itemIndex = items.remove(item);
        if (itemIndex < 0)
        {
            return;
        }
        // Removing the focused item moves focus to index 0. Removing an item below it lowers
        // focusIndex so it still names the same item.
        if (focusedItem == item)
        {
            if (items.size > 0)
            {
                focusIndex = 0;
                focusedItem = (MenuItem)items.get(0);
            }
            else
            {
                focusedItem = null;
                focusIndex = -1;
            }
        }
        else if (itemIndex < focusIndex)
        {
            focusIndex--;
        }
        height -= item.height;
        // With a header present and room left above the list, the base line is chosen so the list
        // top lands on the header's scrolled top. With 300 usable pixels, height 100 and the
        // header at 150, nextY becomes 250 and the items span 150 to 250. Otherwise the list rests
        // on the soft-key bar.
        if (headerItem != null && DisplayConfig.height - SoftKeys.barHeight - height > headerItem.scrollY + headerItem.y)
        {
            nextY = headerItem.scrollY + headerItem.y + height;
        }
        else
        {
            nextY = DisplayConfig.height - SoftKeys.barHeight;
        }
        reset();
    }

    public final MenuItem removeFirst(int index)
    {
        // Removes the item at index 0, the bottom one, and returns it.
        MenuItem item = (MenuItem)items.get(0);
        remove(item);
        return item;
    }

    public final void clear()
    {
        items.clear();
        focusedItem = null;
        focusIndex = -1;
        height = 0;
        nextY = DisplayConfig.height - SoftKeys.barHeight;
        y = nextY;
    }

    public final boolean handleKey(int keyCode, int gameAction, boolean isPress)
    {
        boolean consumed = false;
        if (!isPress)
        {
            return consumed;
        }
        switch (gameAction)
        {
        // DOWN moves to the next lower item, index minus one. Past the bottom it wraps to the top
        // item and, if that item is above the screen, scrolls so its top sits at 0.
        case Canvas.DOWN:
            if (focusedItem != null)
            {
                focusedItem.deactivate();
            }
            focusIndex--;
            if (focusIndex < 0)
            {
                focusIndex = items.size - 1;
                focusedItem = (MenuItem)items.get(focusIndex);
                if (focusedItem.scrollY + focusedItem.y < 0)
                {
                    setScroll(-focusedItem.y);
                }
            }
            else
            {
                focusedItem = (MenuItem)items.get(focusIndex);
                int itemBottom = focusedItem.scrollY + focusedItem.y + focusedItem.height;
                int clipBottom = DisplayConfig.height - SoftKeys.barHeight;
                // Scrolls by exactly the amount the item's bottom passes the soft-key bar: a
                // bottom at 320 against 300 lowers every scrollY by 20.
                if (itemBottom > clipBottom)
                {
                    setScroll(focusedItem.scrollY + clipBottom - itemBottom);
                }
            }
            focusedItem.activate();
            consumed = true;
            break;

        // UP mirrors DOWN: it moves to the next higher item, wrapping from the top to the bottom
        // item and scrolling it back above the soft-key bar.
        case Canvas.UP:
            if (focusedItem != null)
            {
                focusedItem.deactivate();
            }
            focusIndex++;
            if (focusIndex >= items.size)
            {
                focusIndex = 0;
                focusedItem = (MenuItem)items.get(focusIndex);
                int itemBot = focusedItem.scrollY + focusedItem.y + focusedItem.height;
                int clipBot = DisplayConfig.height - SoftKeys.barHeight;
                if (itemBot > clipBot)
                {
                    setScroll(focusedItem.scrollY + clipBot - itemBot);
                }
            }
            else
            {
                focusedItem = (MenuItem)items.get(focusIndex);
                if (focusedItem.scrollY + focusedItem.y < 0)
                {
                    setScroll(-focusedItem.y);
                }
            }
            focusedItem.activate();
            consumed = true;
            break;

        // FIRE is consumed but triggers nothing here.
        case Canvas.FIRE:
            consumed = true;
            break;

        }
        return consumed;
    }

    public final boolean processKey(int keyCode, int gameAction, boolean isPress)
    {
        // FIRE presses never reach handleKey. The return value is the handled flag, not
        // handleKey's result.
        if (!isPress || gameAction != Canvas.FIRE)
        {
            handleKey(keyCode, gameAction, isPress);
        }
        return handled;
    }

    public final boolean handlePress(int x, int y)
    {
        boolean consumed = false;
        if (containsPoint(x, y))
        {
            consumed = true;
            pressX = x;
            pressY = y;
            touching = true;
            dragged = false;
            // The current scroll is saved as the base for handleScroll.
            startOffset = focusedItem.scrollY;
            MenuItem item = null;
            for (int i = 0; i < items.size; i++)
            {
                item = (MenuItem)items.get(i);
                // The already focused item is skipped, so tapping it keeps focus without
                // deactivate and activate calls.
                if (focusIndex == i || !ArrayUtil.containsPoint(item.x, item.scrollY + item.y, item.width, item.height, x, y))
                {
                    continue;
                }
                if (focusedItem != null)
                {
                    focusedItem.deactivate();
                }
                focusedItem = item;
                focusIndex = i;
                focusedItem.activate();
                break;
            }
        }
        return consumed;
    }

    public final boolean handleRelease(int x, int y)
    {
        boolean consumed = false;
        if (touching)
        {
            consumed = true;
        }
        return consumed;
    }

    public final boolean handleScroll(int x, int y)
    {
        boolean consumed = false;
        if (touching)
        {
            int deltaX = x - pressX;
            int deltaY = y - pressY;
            if (deltaX < -5 || deltaX > 5 || deltaY < -5 || deltaY > 5)
            {
                dragged = true;
            }
            // Dragging scrolls only when the list fills the usable height.
            if (height >= DisplayConfig.height - SoftKeys.barHeight)
            {
                int newStart = startOffset + deltaY;
                BasePanel frontItem = (BasePanel)items.get(0);
                // The bottom item, index 0, must not rise above the soft-key bar; if it would, the
                // scroll snaps back to 0.
                if (newStart + frontItem.y + frontItem.height < DisplayConfig.height - SoftKeys.barHeight)
                {
                    newStart = 0;
                }
                BasePanel backItem = (BasePanel)items.get(items.size - 1);
                // The top item must not drop below the screen top. Example with 300 usable pixels
                // and items from -100 to 300: a drag of +50 gives scroll 50, +150 is clamped to
                // 100, and any upward drag snaps to 0.
                if (newStart + backItem.y > 0)
                {
                    newStart = -backItem.y;
                }
                setScroll(newStart);
            }
            consumed = true;
        }
        return consumed;
    }
}
