package unnamed;

import java.util.Vector;

/**
 * The single thread of a LoadController. It runs the queued tasks in order and ends when the queue
 * is empty, clearing the controller's current thread so the next FetchThread starts a new one.
 */
final class LoadThread extends Thread {

    private final LoadController loader;

    private final Object lock;

    LoadThread(LoadController loader, Object lock) {
        this.loader = loader;
        this.lock = lock;
    }

    /**
     * Tasks run outside the lock, so FetchThread can queue more meanwhile. A task that is already
     * done when its turn comes is skipped.
     */
    public final void run() {
        while (true) {
            CancellableTask task;
            synchronized (lock) {
                Vector queue = LoadController.getQueue(loader);
                if (queue.isEmpty()) {
                    LoadController.setCurrent(loader, null);
                    return;
                }
                task = (CancellableTask) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            if (!task.isDone()) {
                task.run();
            }
        }
    }
}
