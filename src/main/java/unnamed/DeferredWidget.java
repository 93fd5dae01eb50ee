/*
 * Composite widget that builds its children lazily through the subclass's buildContent. A rebuild
 * requested while hidden only sets toBuild, and the next onShow runs it; one requested while shown
 * clears the children, rebuilds and repaints the canvas at once. onStart and each newly seen child
 * from onChildChanged both request a rebuild.
 */
package unnamed;

public abstract class DeferredWidget extends CompositeWidget implements Showable {
    private boolean shown;
    private boolean toBuild;
    private Showable listener;
    
    public DeferredWidget() {
	shown = false;
	toBuild = true;
    }
    
    public final void onChildChanged(Bitmap child) {
	if (!containsChild(child)) {
	    addChild((Component) child);
	    tryBuild();
	}
    }
    
    protected final void onStart() {
	tryBuild();
    }
    
    /**
     * The subclass hook runs on every stop, but the listener is dropped only when finished is
     * true.
     */
    protected final void onStop(boolean finished) {
	onStateChanged(finished);
	if (finished) {
	    listener = null;
	}
    }
    
    protected void onStateChanged(boolean finished) {
    }
    
    public abstract void buildContent();
    
    /**
     * Synchronized so that clearing and rebuilding the children cannot interleave with a build on
     * another thread.
     */
    private synchronized void performBuild() {
	clearChildren();
	buildContent();
	toBuild = false;
    }
    
    protected final void tryBuild() {
	if (shown) {
	    performBuild();
	    AppCanvas.getInstance().repaint();
	} else {
	    toBuild = true;
	}
    }
    
    public final void onShow() {
	shown = true;
	if (toBuild) {
	    performBuild();
	}
    }
    
    public final void onHide() {
	shown = false;
	onHidden();
    }
    
    public final Showable getListener() {
	return listener;
    }
    
    public final void setListener(Showable listener) {
	this.listener = listener;
    }
    
    public void onHidden() {
    }
    
    public final String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append(super.toString());
	sb.append("\tatShow=");
	sb.append(shown);
	sb.append("\ttoBuild=");
	sb.append(toBuild);
	return sb.toString();
    }
}
