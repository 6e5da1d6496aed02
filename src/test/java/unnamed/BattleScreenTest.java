package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BattleScreenTest {

    private static final DisplayConfig display = start();

    private static DisplayConfig start() {
        Emulator.start();
        new FrameContext(4, (byte) 0);
        return DisplayConfig.get();
    }

    private static void key(int keyCode) {
        display.keyPressed(keyCode);
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    private static Action focusedAction(BattleScreen s) {
        return (Action) s.actions.elementAt(s.selectedIndex);
    }

    @Test
    public void actionScreenRunsItsItems() {
        ActionFactory.open();
        BattleScreen s = (BattleScreen) display.current;
        // the overview: a row per seat in play order, a row per card of the local hand, no footer
        assertEquals(GameCore.units.size, s.listOne.length);
        assertEquals(GameCore.party.keySet.size, s.listThree.length);
        assertNull(s.footer);

        Image image = Image.createImage(DisplayConfig.width, DisplayConfig.height);
        s.paint(image.getGraphics());
        assertEquals(0xE6F7FB, pixel(image, s.primaryIcon.getScreenX() + 1, s.primaryIcon.getScreenY()));
        assertEquals(0x4797D1, pixel(image, s.slotOne.getScreenX() + 1, s.slotOne.getScreenY() + 1));

        // DOWN focuses the first seat, FIRE opens its page
        key(-2);
        assertSame(s.listOne[0], s.focused);
        key(-5);
        Job seat = (Job) GameCore.units.get(0);
        assertEquals(seat.slot, Battle.current.selected);
        assertTrue(s.footer != null && s.commandBar.focusable);

        // state: the pointer goes on while the seat is in play, off once it is out; logged once
        key(-2);
        assertSame(s.commandBar, s.focused);
        key(-5);
        assertTrue(Battle.current.input.isEnabled());
        assertTrue(focusedAction(s).done);
        seat.done = true;
        key(-5);
        assertFalse(Battle.current.input.isEnabled());
        seat.done = false;

        // status: a card of the local hand may be played, one it does not hold may not
        key(-2);
        assertSame(s.listThree[0], s.focused);
        key(-5);
        assertTrue(Battle.current.input.isEnabled());
        int card = GameCore.party.keySet.get(0);
        GameCore.party.keySet.remove(card);
        key(-5);
        assertFalse(Battle.current.input.isEnabled());
        GameCore.party.keySet.add(card);

        // the pointer: a direction key moves it and focuses what it points at, without running it
        Battle.current.input.setEnabled(true);
        Input pointer = Battle.current.input;
        Widget target = s.listFour[0];
        pointer.x = target.getScreenX() + 20;
        pointer.y = target.getScreenY() + target.height / 2 - Input.SIZE / 2 + Input.STEP;
        key(ThemeConfig.key2Code);
        assertSame(target, s.focused);
        assertFalse(focusedAction(s).done);
        Battle.current.input.setEnabled(false);

        // a tap on the footer opens the last action's menu: the overview
        display.pointerPressed(s.footer.getScreenX() + 4, s.footer.getScreenY() + 4);
        assertEquals(-1, Battle.current.selected);
        assertNull(s.footer);

        // dialog: a tap on a card of the hand focuses it and opens it over the screen, a soft key
        // closes it
        Widget first = s.listThree[0];
        display.pointerPressed(first.getScreenX() + 4, first.getScreenY() + 4);
        assertSame(first, s.focused);
        Dialog dialog = Dialog.get();
        assertSame(dialog, display.overlay);
        assertSame(GameCore.itemTypes[GameCore.party.keySet.get(0)].label, dialog.title);
        assertTrue(s.dialogOpen);
        key(-7);
        assertNull(display.overlay);
        assertFalse(s.dialogOpen);
    }
}
