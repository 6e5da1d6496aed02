package unnamed;

/**
 * Sets up MicroEmulator's headless device once, so that lcdui images, fonts and canvases work in
 * tests that paint.
 */
final class Emulator {

    private static boolean started;

    static synchronized void start() {
        if (started)
            return;
        started = true;
        org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320"});
    }

    private Emulator() {
    }
}
