package unnamed;

import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * A thread pool implementation, that allocates a fixed number of worker-threads. Submitted tasks
 * remain in a queue and are served when a worker thread is available.
 */
public final class ThreadPool
{
	/**
	 * The number of default thread allocated
	 */
	private static int defaultThreads = 2;
	
	/**
	 * The {@link TimerTask} Scheduler.
	 */
	private static final Timer timer = new Timer();
	
	/**
	 * The executable work items.
	 */
	final OrderedList queue = new OrderedList(6);
	
	int pendingCount;
	
	/**
	 * The service mode flags of this pool: 1 adds tasks at the front of the queue,
	 * 4 cancels the task of the first worker on submission.
	 */
	private int mode;
	
	/**
	 * The set of workers we allocate
	 */
	private Vector workers;
	
	public ThreadPool()
	{
		// The default pool has two workers and mode 1, so the newest tasks run first.
		this(defaultThreads, 1);
	}
	
	/**
	 * C'tor a pool for executing a set of tasks.
	 * 
	 * @param threadCount            The number of worker threads to start.
	 */
	public ThreadPool(int threadCount, int serviceMode)
	{
		this.mode = serviceMode;
		workers = new Vector();
		
		for (int i = 0; i < threadCount; i++)
		{
			Thread thread = new Worker(this);
			workers.addElement(thread);
			thread.start();
			// yield gives each started worker a chance to run before the next one is created.
			Thread.yield();
		}
	}
	
	/**
	 * Returns true if the queue is empty and at least one worker has no current task.
	 */
	private boolean isIdle()
	{
		// This is also called from submit while queue is held. Java monitors are reentrant.
		synchronized (queue)
		{
			if (queue.size() > 0)
				return false;
			
			// Check if there is any thread without a current task
			for (Enumeration e = workers.elements(); e.hasMoreElements();)
			{
				Worker worker = (Worker)e.nextElement();
				if (worker.currentTask() == null)
					return true;
			}
			
			return false;
		}
	}

	/**
	 * Schedule an execution to run after the specified delay (relative).
	 */
	public final static void schedule(TimerTask task, long delay)
	{
		// All pools share this single Timer thread.
		timer.schedule(task, delay);
	}
	
	/**
	 * Schedule repeated (overlapping-executions) task that runs first
	 * after a delay (relative), and then repeatedly at constant period
	 * (relative).
	 */
	public final static void scheduleRepeating(TimerTask task, long delay, long period)
	{
		// Timer.schedule with a period is fixed-delay, so a late run pushes later runs back.
		timer.schedule(task, delay, period);
	}
	
	/**
	 * Remove a scheduled task.
	 * @param task   The task which occur in the queue.
	 * @return       True, if the task was removed. False if either the tasks was not present in the pool
	 *               or was already in process.
	 */
	public final boolean remove(Task task)
	{
		synchronized (queue)
		{
			// Only queued tasks can be removed. A task taken by a worker is no longer in the
			// queue.
			return queue.remove(task) != null;
		}
	}
	
	/**
	 * Submit a work item to this pool. If any of the service-mode flags is specified, the work might not
	 * be executed in the submission order.
	 * @param task  The work item to submit.
	 */
	public final void submit(Task task)
	{
		synchronized (queue)
		{
			// Add the task information to the queue and signal a thread
			task.executor = this;
			
			// executor is set first, so a later cancel knows which pool gets the stop-task.
			if ((mode & 1) > 0)
				queue.addFirst(task);
			else
				queue.addLast(task);
			
			// Cancel servicing an existing one if running
			if ((mode & 4) > 0 && !isIdle())
			{
				// Only the first worker's task is cancelled, whichever worker takes the new task.
				Worker worker = (Worker)workers.elementAt(0);
				if (worker.currentTask() != null)
					worker.currentTask().cancel();
			}
			// notify wakes one thread waiting on queue's monitor, which must be held here.
			queue.notify();
		}
	}
	
	/**
	 * Cancel all tasks present in this pool.
	 */
	public final void cancelAll()
	{
		synchronized (queue)
		{
			// The queue is cleared before cancelling, so stop-tasks submitted by cancel are not
			// wiped.
			queue.clear();
			
			// Enumerate and cancel the running tasks
			for (Enumeration e = workers.elements(); e.hasMoreElements();)
			{
				Task task = ((Worker)e.nextElement()).currentTask();
				if (task != null)
					task.cancel();
			}
		}
	}
}
