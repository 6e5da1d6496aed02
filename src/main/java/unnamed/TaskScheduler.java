/*
 * A single thread, started in the static block, polls the registered TimedTask objects every 500
 * ms and calls checkTimeout on each one whose isReady is true. tasks and idle are only touched
 * under the instance's lock. The thread waits on that lock while idle, and schedule or resumeAll
 * wake it.
 */
package unnamed;

public final class TaskScheduler extends Thread {

    private static TaskScheduler instance;    
    private final ObjectList tasks = new ObjectList();    
    private boolean idle = false;

    public static final void pause() {
        synchronized (instance) {
            instance.idle = true;
        }
    }

    public static final void resumeAll() {
        synchronized (instance) {
            if (!instance.isAlive()) {
                instance.start();
            } else if (instance.idle) {
                instance.idle = false;
                instance.notifyAll();
            }
        }
    }
    
    public static final void schedule(TimedTask task) {
        synchronized (instance) {
            if (!instance.isAlive())
                instance.start();
            if (instance.tasks.indexOf(task) < 0) {
                instance.tasks.add(task);
                if (instance.idle) {
                    instance.idle = false;
                    instance.notifyAll();
                }
            }
        }
    }

    public static final void unschedule(TimedTask task) {
        synchronized (instance) {
            instance.tasks.remove(task);
        }
    }

    // Polls the scheduled tasks every half second and waits while idle.
    public final void run() {
        int count;
        do {
            try {
                Thread.sleep(500L);
                synchronized (instance) {
                    if (instance.idle) {
                        instance.wait();
                    }
                    // With no tasks, the thread marks itself idle and waits on the next pass until
                    // schedule adds one.
                    if ((count = instance.tasks.size) <= 0) {
                        instance.idle = true;
                        continue;
                    }
                    // Walking backwards means a task that unschedules itself during checkTimeout
                    // does not shift the entries still to visit.
                    for (int i = count - 1; i >= 0; i--) {
                        TimedTask task = (TimedTask)instance.tasks.get(i);
                        if (task.isReady()) {
                            task.checkTimeout();
                        }
                    }
                }
                continue;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } while (true);
    }
    
    static {
        instance = new TaskScheduler();
        instance.start();
    }
}
