package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The HUD box (ItemSlotPanel): each message handed to it is shown one after another, each for its
 * time. Which message is shown is read from what is painted: a status event frames the left
 * portrait, a retreat the middle one.
 */
public class HudTest {

    private ItemSlotPanel hud;

    @Before
    public void setUp() {
        Emulator.start();
        new FrameContext(2, (byte) 0);
        this.hud = new ItemSlotPanel(200, 120);
    }

    /** 'L' when the left portrait's frame is painted, 'M' for the middle one, '-' for none. */
    private char painted() {
        Image image = Image.createImage(240, 320);
        this.hud.paintItems(image.getGraphics());
        int[] px = new int[1];
        image.getRGB(px, 0, 1, this.hud.x + 37, this.hud.y + 15, 1, 1);
        if ((px[0] & 0xffffff) == 0x808080)
            return 'L';
        image.getRGB(px, 0, 1, this.hud.x + 94, this.hud.y + 15, 1, 1);
        return (px[0] & 0xffffff) == 0x808080 ? 'M' : '-';
    }

    private static BaseMessage status(int timeout) {
        BaseMessage m = new StatusGainEvent(new byte[16], 0);
        m.timeout = timeout;
        return m;
    }

    private static BaseMessage retreat(int timeout) {
        BaseMessage m = new RetreatEvent(new byte[16], 0);
        m.timeout = timeout;
        return m;
    }

    @Test
    public void queuedMessagesShowInTurnEachForItsTime() throws InterruptedException {
        BaseMessage first = status(900);
        this.hud.show(first, true, false);
        this.hud.show(retreat(300), true, false);
        // Queueing behind cuts what waits, the shown one included, to a third.
        assertEquals(300, first.timeout);
        assertTrue(this.hud.visible);
        assertEquals('L', painted());
        Thread.sleep(150);
        assertEquals('L', painted());
        Thread.sleep(250);
        assertEquals('-', painted());
        assertEquals('M', painted());
        Thread.sleep(150);
        assertEquals('M', painted());
        Thread.sleep(250);
        painted();
        assertFalse(this.hud.visible);
    }

    /** A detail command (type 31) is painted with its label. */
    @Test
    public void detailCommandPaintsItsLabel() {
        this.hud.show(new DetailCommand((byte) 0, 1), true, false);
        Image image = Image.createImage(240, 320);
        this.hud.paintItems(image.getGraphics());
        int[] px = new int[240 * 320];
        image.getRGB(px, 0, 240, 0, 0, 240, 320);
        boolean label = false;
        for (int i = 0; i < px.length; i++)
            label |= (px[i] & 0xffffff) == 0xffcc00;
        assertTrue(label);
    }

    @Test
    public void urgentMessageJumpsAheadAndNoLimitWaits() throws InterruptedException {
        BaseMessage waiting = status(-1);
        this.hud.show(waiting, true, false);
        this.hud.show(retreat(200), true, true);
        assertEquals(-1, waiting.timeout);
        assertEquals('M', painted());
        Thread.sleep(300);
        painted();
        assertEquals('L', painted());
        Thread.sleep(300);
        assertEquals('L', painted());
        assertTrue(this.hud.visible);
    }
}
