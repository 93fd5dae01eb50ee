/*
 * Background task that stops another task: under that task's lock it runs onPrepare, interrupts
 * any worker and wakes all threads waiting on the lock.
 */
package unnamed;

final class StopTask extends Task {

	private final Task task;

	StopTask( Task aTask ) {
		task = aTask;
	}

	@Override
	protected final Object doInBackground() {
		synchronized( task.lock ) {
			Thread.currentThread().setPriority( Thread.MAX_PRIORITY );
			task.onPrepare();
			if( task.worker != null ) {
				task.worker.interrupt();
			}
			// Priority drops to the minimum for the yield and then returns to normal.
			Thread.currentThread().setPriority( Thread.MIN_PRIORITY );
			Thread.yield();
			Thread.currentThread().setPriority( Thread.NORM_PRIORITY );
			task.lock.notifyAll();
		}
		scheduled = false;
		return null;
	}
}
