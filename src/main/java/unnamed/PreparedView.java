/*
 * Base for widgets in an ItemListView that paint from an offscreen image. prepareWithSize lays the
 * widget out once through the subclass's onSizeChanged and renders renderContent into cachedImage,
 * paintWithOffset draws that image, and releaseResources drops it and calls onRelease. Focused or
 * paint-disabled widgets skip the cache and render live on each paint. Each step locks the owning
 * list, held weakly, or a private lock when detached, so painting, layout and refreshes from other
 * threads see a consistent prepared state and image. visibilityState 1 reads as fully visible, 4
 * as partially visible, and 2 suppresses the repaint after a refresh.
 */
package unnamed;

import java.lang.ref.WeakReference;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class PreparedView extends FocusableWidget implements Bitmap {
    private boolean paintEnabled;
    /**
     * Weak, so this widget does not keep its list from being garbage collected.
     */
    private WeakReference listenerRef;
    private volatile boolean prepared;
    private volatile Image cachedImage;
    /**
     * Guards listenerRef and is the monitor used when no list is attached.
     */
    private Object listenerLock;
    /**
     * Assigned only in the constructor, so isBuilt always returns true.
     */
    private boolean visibleFlag;
    int visibilityState;

    
    public PreparedView() {
        listenerLock = new Object();
        paintEnabled = true;
        visibleFlag = true;
    }

    
    public final int getHeight2() {
        return super.getHeight2();
    }

    
    public final int getWidth2() {
        return super.getWidth2();
    }

    
    public final void setHeight(int newHeight) {
        Object lock = getLockObject();
        synchronized (lock) {
            // A prepared widget whose height changes makes the list shift its offset by the
            // difference; for example, 40 growing to 60 adjusts by +20.
            if (prepared && super.getHeight2() != newHeight) {
                getListView().adjustOffset(this, newHeight - super.getHeight2());
            }
            height = newHeight;
        }
    }

    final void setListener(WeakReference ref) {
        synchronized (listenerLock) {
            listenerRef = ref;
        }
    }

    private ItemListView getListView() {
        ItemListView view;
        synchronized (listenerLock) {
            if (listenerRef == null) {
                return null;
            }
            view = (ItemListView) listenerRef.get();
        }
        return view;
    }

    /**
     * Uses the list view as the monitor so this widget and the list share one lock, and falls back
     * to listenerLock when detached.
     */
    private Object getLockObject() {
        Object lock;
	// Read under listenerLock so a concurrent setListener cannot swap the reference mid-read.
	synchronized (listenerLock) {
	    lock = getListView();
	    if (lock == null) {
		lock = listenerLock;
	    }
	}
        return lock;
    }

    protected final void disablePaint() {
        paintEnabled = false;
    }

    final void markVisible() {
        super.getHeight2();
        visibilityState = 1;
    }

    /**
     * Focused or paint-disabled widgets draw live, because renderToImage never fills cachedImage
     * for them.
     */
    public final void paintWithOffset(Graphics g) {
        Object lock = getLockObject();
        synchronized (lock) {
            super.paintWithOffset(g);
            // Translating lets renderContent and the cached image draw at local 0,0; translating
            // back restores the origin for whatever paints next.
            g.translate(x, y);
            if (isFocused() || !paintEnabled) {
                renderContent(g);
            } else {
                g.drawImage(cachedImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            g.translate(-x, -y);
        }
    }

    public final void prepareIfNeeded() {
        Object lock = getLockObject();
        synchronized (lock) {
            // Runs only on an already prepared widget: it lays the widget out again at its current
            // width and re-renders, unlike refreshPrepared, which re-renders without a new layout.
            if (prepared) {
                prepareImage(super.getWidth2());
                if (visibilityState != 2) {
                    App.canvas.repaint();
                }
            }
        }
    }

    protected final void refreshPrepared() {
        Object lock = getLockObject();
        synchronized (lock) {
            if (prepared) {
                renderToImage();
                if (visibilityState != 2) {
                    App.canvas.repaint();
                }
            }
        }
    }

    public final boolean isStarted() {
        boolean started;
	Object lock = getLockObject();
	synchronized (lock) {
	    started = prepared;
	}
        return started;
    }

    final void prepareWithSize(final int width) {
        final Object lock = getLockObject();
        synchronized (lock) {
            // Only the first call lays out and renders; later calls do nothing until
            // releaseResources clears prepared.
            if (!prepared) {
                prepareImage(width);
            }
        }
    }

    final void releaseResources() {
        Object lock = getLockObject();
        synchronized (lock) {
            // The image is dropped and prepared cleared, so the next prepareWithSize runs
            // onSizeChanged again before it renders.
            cachedImage = null;
            onRelease();
            prepared = false;
        }
    }

    private void prepareImage(final int width) {
        Object lock = getLockObject();
        synchronized (lock) {
            onSizeChanged(width);
            // onSizeChanged runs first because renderToImage sizes the image from the width and
            // height that it sets.
            prepared = true;
            renderToImage();
        }
    }

    private void renderToImage() {
        if (!isFocused() && paintEnabled) {
            // The image is reused while its size matches and recreated otherwise, for example when
            // the height goes from 60 to 80. A reused image is not cleared, so old pixels remain
            // wherever renderContent does not draw.
            if (cachedImage == null ||
		cachedImage.getWidth() != super.getWidth2() ||
		cachedImage.getHeight() != super.getHeight2()) {
                cachedImage = Image.createImage(super.getWidth2(),
						super.getHeight2());
            }
            renderContent(cachedImage.getGraphics());
        }
    }

    /**
     * Draws at the local origin, into cachedImage or live onto the screen.
     */
    protected abstract void renderContent(final Graphics g);

    /**
     * The cache is sized from width and height right after this returns, so this is where
     * subclasses set them.
     */
    protected abstract void onSizeChanged(final int width);

    protected abstract void onRelease();

    final boolean isBuilt() {
        return visibleFlag;
    }

    
    public final void onFocusChanged(boolean focused) {
        Object lock = getLockObject();
        synchronized (lock) {
            super.setFocused(focused);
            // Losing focus re-renders the cache in its unfocused look; gaining focus leaves the
            // cache as is, since focused widgets paint live.
            refreshPrepared();
        }
    }

    
    public final int handleFireKey(int keycode) {
	int result = 0;
        // Passes the key to the parent only when FocusableWidget.hasFlagOne(0) is false; otherwise
        // it returns 0.
        if (!FocusableWidget.hasFlagOne(0)) {
            result = super.handleFireKey(keycode);
        }
        return result;
    }

    
    public final int handleKeyOther(int keycode) {
        return super.handleKeyOther(keycode);
    }

    
    public final int handleFireKeyReleased(int keycode) {
        return super.handleFireKeyReleased(keycode);
    }

    
    public final int handlePointerPress(int x, int y) {
        return super.handlePointerPress(x, y);
    }

    
    public final int handlePointerDrag(int x, int y) {
        return super.handlePointerDrag(x, y);
    }

    
    public final int handlePointerRelease(int x, int y) {
        return super.handlePointerRelease(x, y);
    }

    
    public final boolean isFullyVisible() {
        return visibilityState == 1;
    }

    
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" prepared=");
        sb.append(prepared);
        sb.append("\tfullyVisible=");
        sb.append(visibilityState == 1);
        sb.append("\tpartiallyVisible=");
        sb.append(visibilityState == 4);
        return sb.toString();
    }
}
