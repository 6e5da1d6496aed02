/*
 * Shows a horizontal, scrollable strip of item slots spaced 12 pixels apart, lets the user flag
 * items by key or tap, and reports the flagged type IDs. Each slot keeps its unscrolled layout
 * position in bounds. Every draw and hit test adds the shared scrollOffset, so scrolling never
 * rewrites positions. selectedIndex is the cursor, separate from each item's own selected flag,
 * and is -1 while there is no cursor. Touch handling runs press, then drag, then release, and the
 * drag step decides whether the release counts as a tap.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ItemStrip extends BasePanel
{
    private final ObjectList items;
    private int selectedIndex;
    private int scrollOffset;
    private boolean dragging;
    private int downX;
    private int downY;
    private int startOffset;
    private int downBaseX;
    private boolean pressed;
    private int contentWidth;
    private final ObjectList selectedIds;
    private final InfoPanel detailPanel;

    public ItemStrip(int width, int height)
    {
        // Size is fixed at 184 by 75. When the board is centred, the strip sits 56 pixels right of
        // the board's left edge, with its bottom on the board's bottom minus the soft-key bar.
        super(184, 75);
        enabled = true;
        x = 56 + (DisplayConfig.width - GameCore.boardWidth >> 1);
        y = (DisplayConfig.height + GameCore.boardHeight >> 1) - this.height - SoftKeys.barHeight;
        items = new ObjectList();
        selectedIds = new ObjectList();
        int detailW = GameCore.detailWidth;
        // Half the strip width less 4, so 88 pixels with the 184-pixel width.
        int detailH = (super.width >> 1) - 4;
        detailPanel = new InfoPanel(null, detailW, -1, detailH);
        detailPanel.enabled = true;
    }

    public final void reset()
    {
        synchronized (items)
        {
            items.clear();
        }
        selectedIndex = -1;
        scrollOffset = 0;
        contentWidth = 0;
    }

    public final void activate()
    {
        if (!active)
        {
            active = true;
        }
    }

    public final void deactivate()
    {
        active = false;
    }

    public final boolean isReady()
    {
        // Copies enabled into ready and returns it.
        if (!(ready = enabled))
        {
            return false;
        }
        return true;
    }

    // Add a single item by type ID
    public final void addItem(int typeId, boolean active)
    {
        if (typeId < 0 || typeId >= GameCore.itemTypes.length) return;
        synchronized (items)
        {
            SlotItem newItem = new SlotItem(typeId);
            newItem.isNew = true;
            // Layout x grows by 12 per slot from 3 pixels in, so the third item (two already
            // present) lands at x + 27. The y of 13 below the top leaves room for flagged items,
            // which draw 6 pixels higher.
            newItem.bounds.x = x + items.size * 12 + 3;
            newItem.bounds.y = y + 6 + 7;
            items.add(newItem);
            // Auto-select first item
            if (selectedIndex < 0)
            {
                selectedIndex = 0;
                scrollOffset = 0;
                showDetail(GameCore.itemTypes[typeId].description);
            }
        }
    }

    // Add multiple items
    public final void addItems(int[] typeIds, boolean[] activeStates)
    {
        synchronized (items)
        {
            for (int i = 0; i < typeIds.length; i++)
            {
                // Type IDs outside the item table are skipped, so they take no slot and shift no
                // later position.
                if (typeIds[i] < 0 || typeIds[i] >= GameCore.itemTypes.length) continue;
                SlotItem newItem = new SlotItem(typeIds[i]);
                newItem.bounds.x = x + items.size * 12 + 3;
                newItem.bounds.y = y + 6 + 7;
                items.add(newItem);
                if (selectedIndex < 0)
                {
                    selectedIndex = 0;
                    scrollOffset = 0;
                    showDetail(GameCore.itemTypes[typeIds[i]].description);
                }
            }
        }
    }

    // Update the detail preview for the currently selected item
    public final void refreshDetail()
    {
        if (selectedIndex >= 0)
        {
            showDetail(GameCore.itemTypes[((SlotItem)items.get(selectedIndex)).typeId].description);
        }
    }

    private void showDetail(int[] description)
    {
        // Nothing is shown without a cursor or when the details setting is off, so the panel keeps
        // its previous text.
        if (selectedIndex < 0 || !GameCore.settings.showDetails) return;
        detailPanel.setText(description);
        // Places the panel in the half of the strip the cursor is not in. With a width of 184 the
        // threshold is 92, so cursor index 6 (84) puts it on the right half and index 7 (96) on
        // the left. The test uses the index, not the scrolled position.
        if ((selectedIndex + 1) * 12 > width >> 1)
        {
            detailPanel.x = x + 2;
        }
        else
        {
            detailPanel.x = x + (width >> 1) + 2;
        }
        // Vertically the panel rests 2 pixels above the soft-key bar at the board's bottom,
        // whatever the strip's own y.
        detailPanel.y = GameCore.boardY + GameCore.boardHeight - detailPanel.height - 2 - SoftKeys.barHeight;
    }

    // Remove an item by type ID
    public final void removeItem(int typeId)
    {
        synchronized (items)
        {
            SlotItem target = null;
            // Only the first item with the matching type is removed.
            for (int i = 0; i < items.size; i++)
            {
                target = (SlotItem)items.get(i);
                if (target.typeId == typeId)
                {
                    // shift subsequent items left
                    for (int j = i + 1; j < items.size; j++)
                    {
                        target = (SlotItem)items.get(j);
                        target.bounds.x -= 12;
                    }
                    items.removeAt(i);
                    // Update selection
                    if (items.size >= 1)
                    {
                        selectedIndex = 0;
                        showDetail(GameCore.itemTypes[((SlotItem)items.get(0)).typeId].description);
                    }
                    else
                    {
                        selectedIndex = -1;
                    }
                    scrollOffset = 0;
                    break;
                }
            }
        }
    }

    // Remove multiple items by type IDs
    public final void removeItems(int[] typeIds)
    {
        synchronized (items)
        {
            SlotItem target = null;
            for (int i = 0; i < typeIds.length; i++)
            {
                // Each listed ID removes at most one matching item, so an ID listed twice removes
                // two copies. IDs with no match are ignored.
                for (int j = 0; j < items.size; j++)
                {
                    target = (SlotItem)items.get(j);
                    if (target.typeId == typeIds[i])
                    {
                        items.removeAt(j);
                        break;
                    }
                }
            }
            // Reindex positions
            for (int i = 0; i < items.size; i++)
            {
                target = (SlotItem)items.get(i);
                target.bounds.x = x + i * 12 + 3;
                target.bounds.y = y + 6 + 7;
            }
            // Update selection
            if (items.size >= 1)
            {
                selectedIndex = 0;
                showDetail(GameCore.itemTypes[((SlotItem)items.get(0)).typeId].description);
            }
            else
            {
                selectedIndex = -1;
            }
            scrollOffset = 0;
        }
    }

    // Remove all items
    public final void clearItems()
    {
        synchronized (items)
        {
            items.clear();
            selectedIndex = -1;
            scrollOffset = 0;
        }
    }

    /**
     * Returns the scrollOffset that brings the item into view. If it lies left of the viewport,
     * its left edge is aligned with the strip's left; if its unscrolled right edge passes the
     * strip's end, its right edge is aligned with the strip's right; otherwise the result is 0.
     * Example: with scrollOffset -30, item 0 at x + 3 is drawn at x - 27, so the shift is -3 and
     * it is then drawn at x.
     */
    private final int getShiftFor(int index)
    {
        int shift = 0;
        SlotItem item = (SlotItem)items.get(index);
        if (item.bounds.x + scrollOffset < x)
        {
            shift = x - item.bounds.x;
        }
        else if (item.bounds.x + item.bounds.width > x + width)
        {
            shift = x + width - item.bounds.x - item.bounds.width;
        }
        return shift;
    }

    /**
     * An item counts as visible only when both scrolled edges lie inside the strip.
     */
    private final boolean isItemVisible(int index)
    {
        boolean visible = true;
        SlotItem item = (SlotItem)items.get(index);
        if (item.bounds.x + scrollOffset < x || item.bounds.x + item.bounds.width + scrollOffset > x + width)
        {
            visible = false;
        }
        return visible;
    }

    // Get type IDs of selected items
    public final int[] getSelectedIds()
    {
        // Returns null, not an empty array, when no item is flagged. IDs come in strip order, and
        // an ID appears once per flagged copy.
        int[] result = null;
        selectedIds.clear();
        synchronized (items)
        {
            SlotItem item = null;
            for (int i = 0; i < items.size; i++)
            {
                item = (SlotItem)items.get(i);
                if (item.selected)
                {
                    // IDs pass through strings because the list holds objects, and they are parsed
                    // back below.
                    selectedIds.add(item.typeId + "");
                }
            }
        }
        if (selectedIds.size > 0)
        {
            result = new int[selectedIds.size];
            for (int i = 0; i < selectedIds.size; i++)
            {
                result[i] = Integer.parseInt((String)selectedIds.get(i));
            }
        }
        return result;
    }

    protected final void paint(Graphics g)
    {
        synchronized (items)
        {
            int savedClipX = g.getClipX();
            int savedClipY = g.getClipY();
            int savedClipW = g.getClipWidth();
            int savedClipH = g.getClipHeight();
            // The clip is extended upward by the cursor image height, so the cursor drawn above a
            // raised item is not cut off.
            g.setClip(x, y - GameCore.cursorImage.getHeight(), width, height + GameCore.cursorImage.getHeight());
            // Draw focus border
            if (active)
            {
                g.setColor(-13312);
                // Two nested one-pixel rectangles form a 2-pixel frame inside the strip bounds.
                for (int i = 0; i < 2; i++)
                {
                    g.drawRect(x + i, y + i, width - (i << 1) - 1, height - (i << 1) - 1);
                }
            }
            SlotItem item = null;
            for (int i = 0; i < items.size; i++)
            {
                item = (SlotItem)items.get(i);
                // Later items draw over earlier ones, which handleRelease mirrors by hit testing
                // from the end.
                if (item.selected)
                {
                    // Selected items are drawn raised by 6 pixels
                    GameCore.drawItem(GameCore.itemTypes[item.typeId], g, item.bounds.x + scrollOffset, item.bounds.y - 6);
                    if (active && selectedIndex == i)
                    {
                        // Anchor 33 is HCENTER | BOTTOM, so the cursor is centred 6 pixels into
                        // the item with its bottom on the item's top edge.
                        g.drawImage(GameCore.cursorImage, item.bounds.x + scrollOffset + 6, item.bounds.y - 6, 33);
                    }
                }
                else
                {
                    GameCore.drawItem(GameCore.itemTypes[item.typeId], g, item.bounds.x + scrollOffset, item.bounds.y);
                    if (active && selectedIndex == i)
                    {
                        g.setColor(-13312);
                        g.drawImage(GameCore.cursorImage, item.bounds.x + scrollOffset + 6, item.bounds.y, 33);
                    }
                }
            }
            // The clip is restored before the detail panel is drawn, so the panel may lie outside
            // the strip.
            g.setClip(savedClipX, savedClipY, savedClipW, savedClipH);
            // Draw the detail panel when focused, non-empty and enabled in the settings
            if (active && items.size > 0 && GameCore.settings.showDetails)
            {
                ArrayUtil.drawShade(g, detailPanel.x, detailPanel.y, detailPanel.width, detailPanel.height);
                detailPanel.draw(g);
            }
        }
    }

    public final boolean handleKey(int keyCode, int gameAction, boolean isPress)
    {
        boolean consumed = false;
        // Keys only count while the strip is enabled and focused and the key is pressed. Other
        // game actions are not consumed.
        if (enabled && active && isPress)
        {
            switch (gameAction)
            {
                // FIRE toggles the flag of the item under the cursor and is consumed even on an
                // empty strip.
                case Canvas.FIRE: // toggle selection
                    consumed = true;
                    if (selectedIndex >= 0)
                    {
                        SlotItem item = (SlotItem)items.get(selectedIndex);
                        item.selected = !item.selected;
                    }
                    break;
                case Canvas.RIGHT: // next item
                    consumed = true;
                    if (selectedIndex >= 0)
                    {
                        selectedIndex++;
                        // Moving past the last item wraps to the first.
                        if (selectedIndex >= items.size)
                        {
                            selectedIndex = 0;
                        }
                        // Scroll changes only when the new cursor item is not fully visible, so
                        // stepping within view never moves the strip.
                        if (!isItemVisible(selectedIndex))
                        {
                            scrollOffset = getShiftFor(selectedIndex);
                        }
                        showDetail(GameCore.itemTypes[((SlotItem)items.get(selectedIndex)).typeId].description);
                    }
                    break;
                case Canvas.LEFT: // previous item
                    consumed = true;
                    if (selectedIndex >= 0)
                    {
                        selectedIndex--;
                        if (selectedIndex < 0)
                        {
                            // Moving before the first item wraps to the last.
                            selectedIndex = items.size - 1;
                        }
                        if (!isItemVisible(selectedIndex))
                        {
                            scrollOffset = getShiftFor(selectedIndex);
                        }
                        showDetail(GameCore.itemTypes[((SlotItem)items.get(selectedIndex)).typeId].description);
                    }
                    break;
            }
        }
        return consumed;
    }

    public final boolean handlePress(int x, int y)
    {
        boolean consumed = false;
        // A press inside the strip focuses it and records the scroll and finger x that handleDrag
        // measures from.
        if (enabled && containsPoint(x, y))
        {
            consumed = true;
            pressed = true;
            active = true;
            startOffset = scrollOffset;
            downBaseX = x;
        }
        // These reset on every press, even outside the strip, so an earlier drag does not suppress
        // the next tap.
        dragging = false;
        downX = x;
        downY = y;
        return consumed;
    }

    public final boolean handleRelease(int x, int y)
    {
        boolean consumed = false;
        if (enabled && pressed)
        {
            consumed = true;
            // A release after a drag only ends the gesture. Only a still tap toggles an item.
            if (!dragging)
            {
                SlotItem item = null;
                // Searches from the last item because later items paint on top, so the visible
                // item under the finger wins.
                for (int i = items.size - 1; i >= 0; i--)
                {
                    item = (SlotItem)items.get(i);
                    if (item.selected)
                    {
                        // Selected items are drawn 6 pixels higher
                        if (ArrayUtil.containsPoint(item.bounds.x + scrollOffset, item.bounds.y - 6, item.bounds.width, item.bounds.height, x, y))
                        {
                            // Toggle selection
                            item.selected = !item.selected;
                            // The tapped item also takes the cursor.
                            selectedIndex = i;
                            showDetail(GameCore.itemTypes[((SlotItem)items.get(selectedIndex)).typeId].description);
                            break;
                        }
                    }
                    else if (ArrayUtil.containsPoint(item.bounds.x + scrollOffset, item.bounds.y, item.bounds.width, item.bounds.height, x, y))
                    {
                        // Toggle selection
                        item.selected = !item.selected;
                        selectedIndex = i;
                        showDetail(GameCore.itemTypes[((SlotItem)items.get(selectedIndex)).typeId].description);
                        break;
                    }
                }
            }
        }
        // Cleared on every release, so drags stop until the next press inside the strip.
        pressed = false;
        return consumed;
    }

    public final boolean handleDrag(int x, int y)
    {
        boolean consumed = false;
        if (enabled && pressed)
        {
            consumed = true;
            int deltaX = x - downX;
            int deltaY = y - downY;
            // Movement of 5 pixels or more on either axis turns the gesture into a drag until the
            // next press.
            if (deltaX >= 5 || deltaX <= -5 || deltaY >= 5 || deltaY <= -5)
            {
                dragging = true;
            }
            if (items.size <= 0)
            {
                contentWidth = 0;
            }
            else
            {
                // Content spans 12 pixels per item plus 44 for the last one. So 12 items give 176
                // and fit the 184-pixel strip, while 13 items give 188 and can scroll.
                contentWidth = 12 * (items.size - 1) + 44;
            }
            if (contentWidth > width)
            {
                // The strip follows the finger horizontally from where the press started. It is
                // then clamped to the range width - contentWidth up to 0, which is -4 to 0 with 13
                // items.
                scrollOffset = startOffset + x - downBaseX;
                if (scrollOffset <= 0)
                {
                    if (scrollOffset + contentWidth < width)
                    {
                        scrollOffset = width - contentWidth;
                    }
                }
                else
                {
                    scrollOffset = 0;
                }
            }
            else
            {
                scrollOffset = 0;
            }
        }
        return consumed;
    }

}
