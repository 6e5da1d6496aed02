package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The screens as a player uses them: key and pointer events go in through the display, state and
 * painted pixels come out.
 */
public class ScreensTest {
    private static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -6, BACK = -7;
    private static DisplayConfig display;

    @BeforeClass
    public static void start() {
        Emulator.start();
        new GameMidlet().startApp();
        display = DisplayConfig.get();
        // the tests run the display's clock themselves
        display.hideNotify();
    }

    /** A fresh engine and battle view as the start makes them; the seats before stop being polled. */
    @Before
    public void engine() {
        for (int i = 0; i < GameCore.allUnits.length; i++) {
            GameCore.allUnits[i].setActive(false);
        }
        new FrameContext(4, (byte) 0);
        GameCore.screen = new GameScene();
    }

    private static void key(int code) {
        display.keyPressed(code);
        display.keyReleased(code);
    }

    private static void tap(int x, int y) {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
    }

    /** Taps the command of the battle view's command bar: 0 plays the picked cards, 3 declines. */
    private static void command(int index) {
        MenuItem item = (MenuItem) GameCore.screen.commands.list.items.get(index);
        tap(item.x + 2, item.scrollY + item.y + 2);
    }

    private static void deliver(int kind, int sender, byte[] payload) {
        NetworkManager.instance().link.deliver(new Packet(kind, sender, payload).toBytes());
    }

    /** Runs the display's clock long enough for the transition and any easing to end. */
    private static void ticks(int n) {
        Tick tick = new Tick();
        for (int i = 0; i < n; i++) {
            tick.run();
        }
    }

    /** Paints the display and returns the colour (RGB) at (x, y). */
    private static int pixel(int x, int y) {
        Image image = Image.createImage(DisplayConfig.width, DisplayConfig.height);
        display.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void menuOpensEachScreenAndTheirCommandsComeBack() {
        new MenuScreen(0).show();
        ticks(30);
        MenuScreen menu = (MenuScreen) display.current;
        int row = menu.getRowHeight();
        key(UP);
        assertEquals(3, menu.focus);
        assertEquals(0xffcc00, pixel(30, menu.areaTop + 8 + 3 * row + 2));
        key(DOWN);
        key(DOWN);
        assertEquals(1, menu.focus);
        key(UP);
        key(UP);
        key(FIRE);
        assertTrue(display.current instanceof RoomTipsScreen);
        key(BACK);
        assertTrue("the tips ignore back", display.current instanceof RoomTipsScreen);
        key(OK);
        assertEquals(3, ((MenuScreen) display.current).focus);
        tap(30, menu.areaTop + 8 + 2 * row + 4);
        assertTrue(display.current instanceof ScrollList);
        key(BACK);
        assertEquals(2, ((MenuScreen) display.current).focus);
        ((MenuScreen) display.current).focus = 0;
        key(OK);
        assertSame(GameCore.screen, display.current);
        key(BACK);
        assertEquals(0, ((MenuScreen) display.current).focus);
    }

    @Test
    public void transitionPlaysWhenOneScreenReplacesAnother() throws Exception {
        new MenuScreen(0).show();
        ticks(30);
        assertNull(field(display, "effect"));
        new RoomTipsScreen().show();
        ClipEffect clip = (ClipEffect) field(display, "effect");
        assertTrue(clip != null && !clip.finished);
        // the clip has shrunk from the corners, which the transition leaves unpainted
        ticks(4);
        assertEquals(0xffffff, pixel(0, 0));
        ticks(30);
        assertNull(field(display, "effect"));
        assertEquals(0, pixel(0, 100));
    }

    @Test
    public void scrollListMovesWrapsAndSpringsBack() throws Exception {
        ScrollList list = new ScrollList();
        list.show();
        ticks(30);
        // the cursor frame sits 2 pixels left of the selected entry
        assertEquals(0xffcc00, pixel(0, 20));
        key(RIGHT);
        ticks(30);
        assertEquals(0xffcc00, pixel(48, 20));
        key(LEFT);
        key(LEFT);
        ticks(30);
        int last = GameCore.entries.length - 1;
        assertEquals(last, field(list, "selectedIndex"));
        int min = ((Integer) field(list, "minOffset")).intValue();
        assertEquals(min, field(list, "scrollOffset"));
        key(RIGHT);
        ticks(30);
        assertEquals(2, field(list, "scrollOffset"));
        // a tap selects; a drag past the start springs back on release
        display.pointerPressed(100, 20);
        assertEquals(2, field(list, "selectedIndex"));
        display.pointerDragged(180, 20);
        assertEquals(82, field(list, "scrollOffset"));
        display.pointerReleased(180, 20);
        ticks(30);
        assertEquals(2, field(list, "scrollOffset"));
        display.pointerPressed(100, 20);
        display.pointerDragged(-200, 20);
        display.pointerReleased(-200, 20);
        // a tap past the last entry, while the list springs back, selects nothing
        display.pointerPressed(230, 20);
        display.pointerReleased(230, 20);
        assertEquals(2, field(list, "selectedIndex"));
        ticks(30);
        assertEquals(min, field(list, "scrollOffset"));
    }

    @Test
    public void listPanelFocusWrapsAndScrollStaysInBounds() {
        ListPanel list = new ListPanel();
        list.clear();
        MenuItem[] items = new MenuItem[30];
        for (int i = 0; i < items.length; i++) {
            list.add(items[i] = new MenuItem(ArrayUtil.numberToFrames(i), i, false));
        }
        int bottom = DisplayConfig.height - SoftKeys.barHeight;
        assertEquals(bottom, list.height);
        assertSame(items[0], list.focusedItem);
        // DOWN past the lowest wraps to the topmost and scrolls its top to 0
        list.handleKey(DOWN, 6, true);
        assertSame(items[29], list.focusedItem);
        assertEquals(0, items[29].scrollY + items[29].y);
        // UP past the topmost wraps to the lowest and scrolls its bottom onto the soft key bar
        list.handleKey(UP, 1, true);
        assertSame(items[0], list.focusedItem);
        assertEquals(bottom, items[0].scrollY + items[0].y + items[0].height);
        // a drag scrolls no further than either end of the list
        int top = -items[29].y;
        list.handlePress(list.x + 2, 100);
        list.handleScroll(list.x + 2, 900);
        assertEquals(top, items[5].scrollY);
        list.handleScroll(list.x + 2, -900);
        assertEquals(0, items[5].scrollY);
        assertTrue(list.dragged);
        // scrolled part way, the lowest item tapped: DOWN wraps to the topmost with its top at 0
        list.handlePress(list.x + 2, 100);
        list.handleScroll(list.x + 2, 100 + items[0].height / 2);
        list.handlePress(list.x + 2, bottom - 2);
        assertSame(items[0], list.focusedItem);
        list.handleKey(DOWN, 6, true);
        assertEquals(0, items[29].scrollY + items[29].y);
        // removing an item below the focused one keeps DOWN moving to the next lower item
        list.remove(items[3]);
        list.handleKey(DOWN, 6, true);
        assertSame(items[28], list.focusedItem);
    }

    /** Text wraps one cell a line where the width holds one, and a cell wider than the width stands alone. */
    @Test(timeout = 5000)
    public void narrowWrapKeepsEveryCellOnALine() {
        javax.microedition.lcdui.Font font = GameCore.font;
        String[] lines = ArrayUtil.wrapText("abc", font.charWidth('b') + 1, font);
        assertArrayEquals(new String[]{"a", "b", "c"}, lines);
        assertArrayEquals(new String[]{"a", "b"}, ArrayUtil.wrapText("ab", 1, font));
        assertArrayEquals(new int[][]{{1}, {2}, {3}}, ArrayUtil.wrapIndices(new int[]{1, 2, 3}, 12, Assets.font));
        assertArrayEquals(new int[][]{{1, 2}, {3}}, ArrayUtil.wrapIndices(new int[]{1, 2, 3}, 24, Assets.font));
        assertArrayEquals(new int[][]{{1}, {2}}, ArrayUtil.wrapIndices(new int[]{1, 2}, 10, Assets.font));
    }

    @Test
    public void itemStripSelectsWrapsAndDragsWithinBounds() throws Exception {
        ItemStrip strip = new ItemStrip(184, 75);
        strip.reset();
        strip.activate();
        int[] cards = new int[14];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = i;
        }
        strip.addItems(cards, null);
        strip.handleKey(FIRE, 8, true);
        assertArrayEquals(new int[]{0}, strip.getSelectedIds());
        // LEFT from the first wraps to the last and scrolls it fully into view
        strip.handleKey(LEFT, 2, true);
        assertEquals(13, field(strip, "selectedIndex"));
        assertEquals(184 - 13 * 12 - 3 - 44, field(strip, "scrollOffset"));
        strip.handleKey(RIGHT, 5, true);
        assertEquals(0, field(strip, "selectedIndex"));
        // 14 cards span 200 pixels in a 184 strip: a drag keeps the offset in [-16, 0]
        strip.handlePress(strip.x + 10, strip.y + 20);
        strip.handleDrag(strip.x - 90, strip.y + 20);
        assertEquals(-16, field(strip, "scrollOffset"));
        strip.handleDrag(strip.x + 110, strip.y + 20);
        assertEquals(0, field(strip, "scrollOffset"));
        strip.handleRelease(strip.x + 110, strip.y + 20);
        assertArrayEquals("a drag toggles no card", new int[]{0}, strip.getSelectedIds());
        // a tap toggles the card under it
        strip.handlePress(strip.x + 30, strip.y + 20);
        strip.handleRelease(strip.x + 30, strip.y + 20);
        assertArrayEquals(new int[]{0, 2}, strip.getSelectedIds());
    }

    @Test
    public void battleViewShowsTheHandAndHandsChoicesToTheRuleThatAsked() {
        GameScene scene = GameCore.screen;
        scene.show();
        ticks(30);
        Job me = GameCore.party, attacker = GameCore.allUnits[1];
        int[] hand = me.keySet.toArray();
        int before = attacker.keySet.size;
        // the strip shows the local hand; FIRE picks the focused card
        key(FIRE);
        assertArrayEquals(new int[]{hand[0]}, scene.hand.getSelectedIds());
        key(FIRE);
        // a steal (layer 3, other faction) asks the local defender for a card
        new BattleTurn((byte) 1, (byte) 0, new int[]{hand[0]}, (byte) 0, (byte) 0, (byte) 3, false).execute();
        assertTrue(scene.actionMenu.isShown());
        key(DOWN);
        assertEquals(hand[hand.length - 1], scene.actionMenu.list.focusedItem.value);
        key(FIRE);
        key(OK);
        assertTrue(!scene.actionMenu.isShown());
        assertEquals(before + 1, attacker.keySet.size);
        assertEquals(hand.length - 1, me.keySet.size);
        ticks(1);
        assertEquals(null, scene.hand.getSelectedIds());
        // the attack then waits on the defender: the command bar offers play and pass
        assertTrue(scene.commands.visible);
        key(DOWN);
        key(OK);
        assertTrue(!scene.commands.visible);
    }

    @Test
    public void localSeatAnswersARescueAndASequenceStepInTheBattleView() {
        GameScene scene = GameCore.screen;
        scene.show();
        ticks(30);
        Job me = GameCore.party;
        me.count = 1;
        // a peer's attack: the local seat declines and, at zero life, is asked to save itself
        new BattleTurn((byte) 1, (byte) 0, new int[]{GameCore.allUnits[1].keySet.get(0)}, (byte) 10, (byte) 0, (byte) 0, false).execute();
        command(3);
        assertEquals(0, me.count);
        assertTrue(scene.commands.visible);
        key(FIRE);
        command(0);
        assertEquals(1, me.count);
        assertTrue(!scene.commands.visible);
        // a peer's sequence step asks the local seat, which declines and gains one life
        deliver(35, 1, new byte[]{1, 5, 1, 0});
        assertTrue(scene.commands.visible);
        command(3);
        assertEquals(2, me.count);
        assertTrue(!scene.commands.visible);
    }

    @Test
    public void heroTwentyDetailOpensForTheLocalSeatOnlyAndClosesOnceAnswered() {
        GameScene scene = GameCore.screen;
        scene.show();
        Job peer = GameCore.allUnits[1];
        peer.stack.kind = 20;
        peer.keySet.clear();
        // a peer's judged card with its hero's detail: the peer is asked, and answers
        deliver(89, 1, new byte[]{1, 0, 0, 0, 30});
        assertTrue(GameCore.battle.queue.top() instanceof DetailCommand);
        assertTrue(!scene.actionMenu.isShown());
        deliver(NetworkManager.ANSWER, 1, new byte[]{0});
        assertTrue(!(GameCore.battle.queue.top() instanceof DetailCommand));
        assertTrue(!scene.actionMenu.isShown());
        // the local seat's detail opens here; a card marked and confirmed closes it
        GameCore.party.stack.kind = 20;
        GameCore.party.keySet.clear();
        deliver(89, 1, new byte[]{0, 0, 0, 0, 30});
        assertTrue(scene.actionMenu.isShown());
        key(FIRE);
        key(OK);
        assertTrue(!scene.actionMenu.isShown());
        assertEquals(1, GameCore.party.keySet.size);
    }

    @Test
    public void battleViewPaintsTheSeatsAfterTheBattleEnds() {
        GameCore.screen.show();
        ticks(30);
        // seat 3 is out; seat 1, hit at zero life and saved by no seat, is the last of its faction
        GameCore.allUnits[3].done = true;
        Job out = GameCore.allUnits[1];
        out.count = 1;
        new BattleTurn((byte) 0, (byte) 1, new int[]{GameCore.party.keySet.get(0)}, (byte) 10, (byte) 0, (byte) 0, false).execute();
        for (int seat : new int[]{1, 1, 2}) {
            deliver(NetworkManager.ANSWER, seat, new byte[]{0});
        }
        GameCore.party.answer(null);
        assertNull(out.stack);
        // the seats' row is painted, the out seat grey
        assertEquals(0x606060, pixel(DisplayConfig.width / 4 + 2, 2));
    }
}
