package unnamed;

/**
 * A seat's portrait animation: the frame shown and the one it returns to.
 */
public final class GameProfile {

    public int currentFrame;
    public int defaultFrame;
}
