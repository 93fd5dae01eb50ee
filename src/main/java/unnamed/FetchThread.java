/*
 * One-shot thread that adds a task to a LoadController's queue and starts a LoadThread when none
 * is current.
 */
package unnamed;

final class FetchThread extends Thread {

	private final LoadController loader;

	private final LoadController lock;

	private final CancellableTask task;

	FetchThread( LoadController aLoader, LoadController aLock, CancellableTask aTask ) {
		loader = aLoader;
		lock = aLock;
		task = aTask;
	}

	@Override
	public final void run() {
		// Checking and setting the current thread under one lock keeps two fetches from both
		// starting a LoadThread.
		synchronized( lock ) {
			LoadController.getQueue( loader ).addElement( task );
			if( LoadController.getCurrent( loader ) == null ) {
				LoadController.setCurrent( loader, new LoadThread( loader, lock ) );
				LoadController.getCurrent( loader ).start();
			}
		}
	}

}
