package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Stand-in for the phone's sound device: the battle's end plays the device's alert tone through
 * lcdui instead of the game's own tunes.
 */
public final class Sound {

    private Sound() {
    }

    /**
     * Plays the tone for the seat whose profile is given, when a display is shown.
     */
    public static void play(GameProfile profile) {
        if (GameCore.display != null && profile != null)
            AlertType.ALARM.playSound(GameCore.display);
    }
}
