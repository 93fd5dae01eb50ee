package unnamed;

import java.util.Vector;

/**
 * A single loader.
 * 
 * <p>When {@link #tryStart()} is called, the controller is marked active and the result
 * tells whether it is free:
 * <ul>
 *   <li>If it is currently busy, then it returns false.</li>
 *   <li>Otherwise it returns true.</li>
 * </ul>
 */
public final class LoadController
{
	/**
	 * Whether the controller is active
	 */
	private volatile boolean active = false;
	
	/**
	 * Whether the loader is currently busy
	 */
	private volatile boolean busy = false;
	
	/**
	 * The current load job
	 */
	private LoadThread current = null;
	
	/**
	 * Pending items of the loader
	 */
	private Vector queue = new Vector();
	
	/**
	 * Mark the controller active and report whether it is free; a free controller becomes busy.
	 */
	public final boolean tryStart()
	{
		// active is set even when the call returns false.
		active = true;
		
		if (busy)
			return false;
		busy = true;
		return true;
	}
	
	/**
	 * Mark the controller inactive.
	 */
	public final void stop()
	{
		active = false;
	}
	
	/**
	 * Clear the busy state.
	 */
	public final void reset()
	{
		busy = false;
	}
	
	/**
	 * Run the specified task on a new fetch thread.
	 */
	public final void load(LoadTask task)
	{
		// Each call starts a separate FetchThread, with this controller passed as both arguments.
		// Nothing is queued here.
		new FetchThread(this, this, task).start();
	}
	
	static Vector getQueue(LoadController controller)
	{
		return controller.queue;
	}
	
	static LoadThread getCurrent(LoadController controller)
	{
		return controller.current;
	}
	
	static void setCurrent(LoadController controller, LoadThread thread)
	{
		controller.current = thread;
	}
}
