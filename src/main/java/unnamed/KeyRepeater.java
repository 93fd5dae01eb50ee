/*
 * Produces key repeats: startRepeat cancels any running task and schedules a new KeyRepeatTask
 * with 500 and 1000, and stopRepeat sets released and cancels it. Both return the key unchanged.
 */
package unnamed;

public final class KeyRepeater extends KeyHandler {
    private KeyRepeatTask repeatTask;
    /**
     * Volatile so the timer thread sees a stopRepeat at once, even when a cancelled task's run is
     * already under way.
     */
    private volatile boolean released;
    
    public final synchronized int startRepeat(final int key) {
	released = false;
	if (repeatTask != null) {
	    this.repeatTask.cancel();
	}
	repeatTask = new KeyRepeatTask(this, key);
	ThreadPool.scheduleRepeating(this.repeatTask, 500L, 1000L);
	return key;
    }

    public final synchronized int stopRepeat(final int key) {
	released = true;
	if (repeatTask != null) {
	    this.repeatTask.cancel();
	}
	return key;
    }

    static boolean isReleased(final KeyRepeater repeater) {
        return repeater.released;
    }
}
