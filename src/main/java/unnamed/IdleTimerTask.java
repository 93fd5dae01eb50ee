/*
 * Timer callback that marks a running, uncancelled task aborted under its lock and then requeues
 * it outside the lock.
 */
package unnamed;

import java.util.TimerTask;

final class IdleTimerTask extends TimerTask {

	private final Task task;

	IdleTimerTask( Task aTask ) {
		task = aTask;
	}

	@Override
	public final void run() {
		synchronized( task.lock ) {
			if( ! task.running || task.cancelled ) {
				return;
			}
			task.aborted = true;
		}
		Task.requeue( task );
	}

}
