/*
 * Remote image that loads on demand and retries with a growing delay. State codes, as toString
 * names them: 0 none, 1 loading, 2 ready, 3 failed, 4 failed-retrying, 5 enqueued. A requester
 * arriving while the state is none or failed resets the retry budget and submits a LoadTask to the
 * loader's pool. Each setState queues a StateNotifyTask on App.threadPool. The static accessors
 * let package code read the model, loader, listeners and requesters, set the state and delegate,
 * schedule retries and clear the pending task or retry timer. Drawing and size queries go to the
 * delegate.
 */
package unnamed;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RetryingImage extends VectorHolder implements Bitmap {
    private RemoteImageModel model;
    private Bitmap delegate;
    private Vector listeners;
    private RequesterSet requesters;
    private int state;
    private MenuFactory loader;
    private Task pendingTask;
    /**
     * Delay for the next retry, taken from loader.getInterval() and doubled after each scheduled
     * retry.
     */
    private int retryTimeout;
    /**
     * Retries used so far, compared with loader.getRetries(); only a restart from none or failed
     * resets it to 0.
     */
    private int retryCount;
    private TimerTask retryTimer;
    
    RetryingImage(RemoteImageModel model, MenuFactory loader) {
	state = 0;
	this.model = model;
	this.loader = loader;
	requesters = new RequesterSet();
	listeners = new Vector(2);
    }
    
    public void addRequester(Object requester) {
	synchronized(this) {
	    // Only none or failed starts a load; with enqueued, loading, ready or retrying, a new
	    // requester just joins the set.
	    if (state == 0 || state == 3) {
		retryTimeout = loader.getInterval();
		retryCount = 0;
		startLoad();
	    }
	    requesters.purge();
	    // A duplicate requester is stored once, but it can still restart a load above when the
	    // state is none or failed.
	    if (requesters.contains(requester)) {
		return;
	    }
	    requesters.add(requester);
	}
    }
    
    /**
     * When the last requester leaves, the retry timer is cancelled and an enqueued or retrying
     * image goes back to state none, so a later requester loads it again; other states are left.
     */
    public synchronized void removeRequester(Object requester) {
	synchronized (this) {
	    requesters.purge();
	    if (requesters.remove(requester) && requesters.isEmpty()) {
		if (retryTimer != null) {
		    retryTimer.cancel();
		}
		if (state == 5 || state == 4) {
		    loader.getThreadPool().remove(pendingTask);
		    setState(0);
		}
		retryTimer = null;
		pendingTask = null;
	    }
	}
    }
    
    private void startLoad() {
	pendingTask = new LoadTask(this);
	synchronized(this) {
	    // The state becomes enqueued before the task is submitted, so a task that starts at once
	    // finds state 5 already set.
	    setState(5);
	    loader.getThreadPool().submit(pendingTask);
	}
    }
    
    private synchronized void setState(int newState) {
	state = newState;
	StateNotifyTask task = new StateNotifyTask(this);
	// Listeners are told on App.threadPool, not on the thread that changed the state.
	App.threadPool.submit(task);
    }
    
    private synchronized void setDelegate(Bitmap delegate) {
	this.delegate = delegate;
    }
    
    private void notifyRequester(Bitmap requester) {
	requester.stateChanged(this, state);
    }
    
    /**
     * The delay doubles per retry, e.g. 1000, 2000, 4000 ms; meanwhile the state is
     * failed-retrying. Once getRetries is reached, nothing more is scheduled and the state is failed.
     */
    private synchronized void scheduleRetry() {
	if (retryCount < loader.getRetries()) {
	    ++retryCount;
	    setState(4);
	    retryTimer = new ImageRetryTask(this);
	    ThreadPool.schedule(retryTimer, retryTimeout);
	    retryTimeout <<= 1;
	} else {
	    setState(3);
	}
    }
    
    public void drawAt(int x, int y, Graphics g) {
	// The four Bitmap calls throw NullPointerException until a delegate is set.
	delegate.drawAt(x, y, g);
    }
    
    public int getWidth2() {
	return delegate.getWidth2();
    }
    
    public int getHeight2() {
	return delegate.getHeight2();
    }
    
    public int getPixel(int x, int y) {
	return delegate.getPixel(x, y);
    }
    
    public synchronized void addListener(Bitmap listener) {
	listeners.addElement(listener);
	// The new listener hears the current state at once, on the caller's thread, instead of waiting
	// for the next change.
	notifyRequester(listener);
    }
    
    public int getState() {
	return state;
    }
    
    public String toString() {
	int currentState = this.state;
	StringBuffer sb = new StringBuffer();
	sb.append("MPRemoteImageDefault [model=");
	sb.append(this.model);
	sb.append(", requestersSize=");
	sb.append(this.requesters.size());
	sb.append(", currRetryTimeout=");
	sb.append(this.retryTimeout);
	sb.append(", currRetry=");
	sb.append(this.retryCount);
	sb.append(", state=");
	sb.append((currentState == 0) ? "none" : 
		  ((currentState == 3) ? "failed" : 
		   ((currentState == 4) ? "failerd-retriyng" : 
		    ((currentState == 2) ? "ready" : 
		     ((currentState == 1) ? "loading" : 
		      ((currentState == 5) ? "enqueued" : 
		       "illegal state"))))));
	sb.append("] ");
	sb.append(super.toString());
	return sb.toString();
    }
    
    static RemoteImageModel getModel(RetryingImage image) {
	return image.model;
    }
    
    static MenuFactory getLoader(RetryingImage image) {
	return image.loader;
    }
    
    static void setState(RetryingImage image, int state) {
	image.setState(state);
    }
    
    static void setDelegate(RetryingImage image, Bitmap delegate) {
	image.setDelegate(delegate);
    }
    
    static void scheduleRetry(RetryingImage image) {
	image.scheduleRetry();
    }
    
    // clears the pending task and returns the assigned value
    static Task clearPendingTask(RetryingImage image) {
	image.pendingTask = null;
	return null;
    }
    
    static Vector getListeners(RetryingImage image) {
	return image.listeners;
    }
    
    static void notifyRequester(RetryingImage image, Bitmap requester) {
	image.notifyRequester(requester);
    }
    
    static RequesterSet getRequesters(RetryingImage image) {
	return image.requesters;
    }
    
    static int getState(RetryingImage image) {
	return image.state;
    }
    
    static void startLoad(RetryingImage imageToLoad) {
	imageToLoad.startLoad();
    }
    
    // clears the retry timer and returns the assigned value
    static TimerTask clearRetryTimer(RetryingImage image) {
	image.retryTimer = null;
	return null;
    }
}
