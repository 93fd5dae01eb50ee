package unnamed;

/**
 * A thread of a ThreadPool. It takes tasks from the front of the pool's queue, one at a time, and
 * runs them on itself.
 */
final class Worker extends Thread {

    private final ThreadPool pool;

    /**
     * The task being run, null while idle. Set and cleared under the queue's monitor, where the
     * pool reads it.
     */
    private Task current;

    Worker(ThreadPool pool) {
        this.pool = pool;
    }

    /**
     * Waits on the queue's monitor until submit notifies it. An interrupt while idle (a StopTask
     * that came after its task ended) only ends that wait, and the worker waits again.
     */
    public final void run() {
        while (true) {
            Task task;
            synchronized (pool.queue) {
                current = null;
                while (pool.queue.isEmpty()) {
                    try {
                        pool.queue.wait();
                    } catch (InterruptedException e) {
                    }
                }
                task = (Task) pool.queue.removeFirst();
                current = task;
            }
            // StopTask interrupts task.worker under task.lock, so once it is cleared there, no late
            // StopTask of this task reaches the next one.
            task.worker = this;
            task.execute();
            synchronized (task.lock) {
                task.worker = null;
            }
        }
    }

    final Task currentTask() {
        synchronized (pool.queue) {
            return current;
        }
    }
}
