package unnamed;

import java.util.Hashtable;

/**
 * Scrolls the content of the elements it tracks, those shown narrower than their content: each
 * holds still for a second, then moves left a pixel every 50 ms until its end shows, holds again
 * and starts over.
 */
public final class Cursor {
    /** Milliseconds a step and the steps held at each end. */
    private static final int STEP = 50, HOLD = 20;

    private static Cursor instance;

    /** Tracked element to the time its tracking started (Long). */
    private final Hashtable tracked = new Hashtable();

    static final Cursor get() {
        if (instance == null) {
            instance = new Cursor();
        }
        return instance;
    }

    final void track(Element e) {
        if (!tracked.containsKey(e)) {
            tracked.put(e, new Long(System.currentTimeMillis()));
        }
    }

    final void untrack(Element e) {
        tracked.remove(e);
    }

    /** How many pixels the element's content is moved left now; 0 when it is not tracked. */
    final int shiftOf(Element e) {
        Long since = (Long) tracked.get(e);
        if (since == null) {
            return 0;
        }
        int overflow = e.fullWidth - e.width;
        int step = (int) ((System.currentTimeMillis() - since.longValue()) / STEP % (overflow + 2 * HOLD));
        return Math.max(0, Math.min(overflow, step - HOLD));
    }
}
