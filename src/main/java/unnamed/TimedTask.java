package unnamed;

/**
 * What TaskScheduler polls: checkTimeout runs on each poll while isReady is true.
 */
public interface TimedTask {

    boolean isReady();

    void checkTimeout();
}
