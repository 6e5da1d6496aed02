package unnamed;

import java.util.TimerTask;

/**
 * The display's animation clock: every run animates the shown screen and repaints it.
 */
public final class Tick extends TimerTask {
    /** Milliseconds between runs. */
    static final int PERIOD = 50;
    /** Milliseconds since the run before. */
    int delta;
    private long last;

    public void run() {
        long now = System.currentTimeMillis();
        delta = last == 0 ? PERIOD : (int) (now - last);
        last = now;
        DisplayConfig.get().animate(this, now);
    }
}
