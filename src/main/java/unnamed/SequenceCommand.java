package unnamed;

/**
 * An action that runs in steps and is queued under kind 42 while it waits.
 */
public interface SequenceCommand {

    boolean isFinished();

    void next();
}
