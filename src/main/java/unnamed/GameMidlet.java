package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The start: sets up what the screens share, the engine with its seats and dealt hands, and the
 * battle view, loads the theme and shows the menu.
 */
public final class GameMidlet extends MIDlet {
    /** Seats at the table, and the local one. */
    private static final int SEATS = 4;
    private static final byte LOCAL_SEAT = 0;

    private boolean started;

    public GameMidlet() {
    }

    protected final void startApp() {
        if (started) {
            TaskScheduler.resumeAll();
            return;
        }
        started = true;
        GameCore.display = Display.getDisplay(this);
        DisplayConfig canvas = DisplayConfig.get();
        GameCore.display.setCurrent(canvas);
        GameCore.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        GameCore.cursorImage = Image.createImage(12, 8);
        GameCore.settings = new GameOptions();
        GameCore.boardY = (DisplayConfig.height - GameCore.boardHeight) >> 1;
        GameCore.entries = new MenuEntry[(DisplayConfig.width + 47) / 48 + 3];
        for (int i = 0; i < GameCore.entries.length; i++) {
            GameCore.entries[i] = new MenuEntry(ArrayUtil.numberToFrames(i));
        }
        new FrameContext(SEATS, LOCAL_SEAT);
        GameCore.screen = new GameScene();
        try {
            ThemeConfig.instance.loadTheme("/theme.xml");
        } catch (Exception e) {
            // the colours and key codes stay as the load left them: the built-in ones, or with a
            // node missing, those read before it
        }
        new MenuScreen(0).show();
    }

    /** While paused, no request times out. */
    protected final void pauseApp() {
        TaskScheduler.pause();
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
