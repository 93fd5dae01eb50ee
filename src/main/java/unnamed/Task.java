package unnamed;

import java.util.TimerTask;

/**
 * Represents any form of asynchronous or deferred execution.
 */
public abstract class Task
{
	protected final Object lock = new Object();
	protected ThreadPool executor;
	Worker worker;
	// Takes the count of tasks created before this one
	private String name = "T-" + instanceCount;
	private static int instanceCount = 0;
	
	protected volatile boolean running;
	protected volatile boolean scheduled;
	protected volatile boolean cancelled;
	protected volatile boolean aborted;
	private TimerTask timeoutTask;
	
	/**
	 * Field initializers run before this body, so the first task is named "T-0" and the count
	 * rises afterwards.
	 */
	public Task()
	{
		// Generate the next index
		instanceCount++;
	}
	
	protected void onPrepare() {}
	
	/**
	 * Cancel this task. The task is marked cancelled; if it is running and no stop-task
	 * has been scheduled yet, one is submitted to the pool.
	 */
	public final synchronized void cancel()
	{
		this.cancelled = true;
		enqueue();
	}
	
	/**
	 * If the task is running and no stop-task has been scheduled, submit a new stop-task
	 * to the executor.
	 */
	private final void enqueue()
	{
		synchronized (lock)
		{
			// scheduled allows at most one StopTask per run. Nothing is submitted unless the task
			// is running.
			if (!scheduled && running)
			{
				scheduled = true;
				
				StopTask killer = new StopTask(this);
				executor.submit(killer);
			}
		}
	}
	
	/**
	 * Static access to enqueue, for IdleTimerTask.
	 */
	static void requeue(Task task)
	{
		task.enqueue();
	}
	
	/**
	 * Run this task on the CURRENT thread. This blocks till the work completed.
	 */
	public final void execute()
	{
		// All flags are reset under lock at the start of every run.
		synchronized (lock)
		{
			running = true;
			
			cancelled = false;
			scheduled = false;
			aborted = false;
			long diff = 0;
			
			if (diff > 0)
			{
				// Schedule a task that will cancel ourselves after the timer expires
				ThreadPool.schedule(this.timeoutTask = new IdleTimerTask(this), diff);
			}
		}
		
		// Exceptions from doInBackground go to onException and are not rethrown. onFinished runs
		// either way.
		try
		{
			this.doInBackground();
		}
		catch (Exception e)
		{
			this.onException(e);
		}
		finally
		{
			this.onFinished();
		}
		
		synchronized (lock)
		{
			// Clear any tasks if present
			if (timeoutTask != null)
			{
				timeoutTask.cancel();
				timeoutTask = null;
			}
			
			// executor and running are cleared under lock, so a later cancel submits nothing.
			// notifyAll wakes threads waiting on lock for the run to end.
			this.executor = null;
			running = false;
			lock.notifyAll();
		}
	}
	
	protected void onException(Exception e) {}
	
	/**
	 * Perform the work up here. Override me.
	 */
	protected abstract Object doInBackground();
	
	/**
	 * Override me. Called after {@link #doInBackground()}, whether or not it threw.
	 */
	protected void onFinished() {}
	
	public final String toString()
	{
		return super.toString() + "\t" + name;
	}
}
