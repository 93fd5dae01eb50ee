package unnamed;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Scrollable list of prepared views backed by a {@link ListModel}.
 */
public class ItemListView extends FocusableWidget {

	/**
	 * Twice the viewport height (setHeight 150 gives 300), handed out through preloadHeightOf.
	 */
	private int preloadHeight;
	/**
	 * Set to 1 by a downward drag and to 2 by an upward one; a drag with no movement leaves it
	 * unchanged.
	 */
	private int direction = 2;
	private ScrollAnimator flinger;
	private ScrollTracker scrollTracker;
	private ListOverlay overlay;
	private final RangeUpdateTask rangeUpdater = new RangeUpdateTask(this);

	private ListModel model;
	private WeakReference selfRef;

	/** transient collection - only populated during layout */
	private Vector visibleItems = new Vector<PreparedView>();

	/**
	 * Pixels moved per scroll key press: 30 scaled by the display width ratio. It is computed once
	 * at class load, so App.canvas must be ready before then.
	 */
	private static final int flingDistance = DrawHelper.scaleWidth(30);
	private boolean hasMoreItems, canScrollUp;
	private int lastPointerY = -1;
	private float velocity;
	private long lastMoveTime;
	private long lastDownTime;

	public ItemListView(byte isNews) {
		this();
	}

	/**
	 * Moves shorter than this are ignored. lastPointerY is not updated for them, so small moves
	 * add up until they pass the slop.
	 */
	private static final int dragSlop = DrawHelper.scaleWidth(14);
	// drag = true when a drag-able item is currently interacting with the pointer
	private boolean dragging;

	private ItemListView() {
		this(new ListModel());

	}

	private ItemListView(ListModel store) {
		super();
		// initial viewable height
		setHeight(0);
		flinger = new ScrollAnimator(this);
		scrollTracker = new ScrollTracker(this);
		// Items get only a weak reference, so holding it does not keep this view reachable.
		selfRef = new WeakReference(this);
		setModel(store);
	}

	public final void setOverlay(ListOverlay l) {
		this.overlay = l;
		if (l != null) {
			this.overlay.setOwner(this);
		}
	}

	protected final void onStop(boolean isStopped) {
		if (isStopped) {
			overlay = null;
		}
	}

	public final synchronized void onFocusChanged(boolean newFocus) {
		if (model != null) {
			if (model.focusWidget != null) {
				model.focusWidget.setFocused(newFocus);
			}
			if (newFocus && model.items.size() > 0 && getWidth2() > 0) {
				layoutItems();
				// Runs after layoutItems so the first and last indices it receives match the fresh
				// layout.
				RangeUpdateTask.configure(rangeUpdater, model.firstIndex, model.lastIndex, direction);
			}
		}
	}

	/**
	 * @return the current list model
	 */
	public final synchronized ListModel getModel() {
		return model;
	}

	private synchronized void setModel(final ListModel store) {
		if (model != null) {
			cancelAnimation();
			
			if (store.focusWidget != null) {
				store.focusWidget.setFocused(false);
			}
			visibleItems.removeAllElements();
		}
		model = store;

		// Every item of a new model gets the weak back reference, just as loadItems gives it.
		if (store != null) {
			for (int i = 0; i < store.items.size(); i++) {
				((PreparedView) store.items.get(i)).setListener(selfRef);
			}

			if (store.focusWidget != null) {
				store.focusWidget.setFocused(isFocused());
			}
		}
	}

	/**
	 * @param width
	 *            the new width; a change cancels running animations
	 */
	@Override
	public synchronized void setWidth(int width) {
		if (this.width != width) {
			cancelAnimation();
			this.width = width;
		}
	}

	@Override
	public synchronized void setHeight(int h) {
		height = h;
		preloadHeight = (int) (h * 2.0F);
	}

	public synchronized void paintWithOffset(final Graphics g) {
		/* preserve the clip rect */
		final Bounds preservedClip = new Bounds(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
		DrawHelper.setClipRect(g, this);
		if (getItemCount() > 0) {
			layoutItems();

			// Only the range computed by the layoutItems call just above is painted.
			for (int i = model.firstIndex; i <= model.lastIndex; i++) {
				PreparedView item = getItem(i);
				item.paintWithOffset(g);
			}
		} else {
			// With no items both flags are cleared, so key scrolling in either direction returns
			// false.
			hasMoreItems = false;
			canScrollUp = false;
		}
		DrawHelper.setClipRect(g, preservedClip);
		if (overlay != null) {
			overlay.paint(g);
		}
	}

	/**
	 * this will attempt to fill the viewport puts the offset item to the top
	 */
	private synchronized void layoutItems() {
		// The first item is placed offset pixels above getY(). Items are added until one reaches
		// the bottom edge. With y 20, offset 15 and a first item 40 high, baseY is 5 and lastY is
		// 45. firstIndex must be a valid index here.
		int startIndex = model.firstIndex;
		int itemCount = model.items.size();

		int index = startIndex;
		int baseY = getY() - model.offset;
		int viewportBottom = getY() + getHeight2();
		int lastY = baseY;
		int offset = model.offset;

		// mark the previously visible items as hidden
		for (Enumeration e = visibleItems.elements(); e.hasMoreElements();) {
			((PreparedView) e.nextElement()).visibilityState = 2;
		}

		// Items that stay on screen get a state again below; items that drop out keep state 2.
		visibleItems.removeAllElements();

		{

			PreparedView item = model.getItem(index);
			item.prepareWithSize(getWidth2());
			item.setX(getX());
			item.setY(baseY);
			lastY += item.getHeight2();
			index++;
			visibleItems.addElement(item);

			// handle offset/initial size
			if (lastY == viewportBottom) {
				if (offset > 0) {
					// not visible, but occupies space
					item.getHeight2();
					item.visibilityState = 4;
				} else {
					item.markVisible();
				}
			} else if (lastY <= viewportBottom) {
				/*
				 * the first item ends above the bottom of the viewport, so
				 * following items are laid out below it
				 */
				if (offset > 0) {
					item.getHeight2();
					// not visible, but occupies space
					item.visibilityState = 4;
				} else {
					item.markVisible();
				}
				while (index < itemCount) {
					item = model.getItem(index);
					item.prepareWithSize(getWidth2());
					item.setX(getX());
					item.setY(lastY);

					// necessary to get full size
					item.prepareWithSize(getWidth2());

					int h = item.getHeight2();
					lastY += h;
					visibleItems.addElement(item);

					if (lastY < viewportBottom) {
						item.markVisible();
					} else {
						// An item ending exactly on the bottom edge has visible == h and counts as
						// fully visible. Only an item crossing the edge gets state 4.
						int visible = h - (lastY - viewportBottom);
						if (visible < h) {
							item.visibilityState = 4;
						} else {
							item.markVisible();
						}
						index++;
						break;
					}
					index++;
				}
			} else {
				item.getHeight2();
				item.visibilityState = 4;
			}
		}
		int endIndex = index - 1;
		model.firstIndex = startIndex;
		model.lastIndex = endIndex;

		// True whenever the list is scrolled away from the very top, so consumeOffset can move it
		// back.
		canScrollUp = startIndex > 0 || model.offset > 0;

		// There is more below if items remain past endIndex or the last laid-out item overhangs
		// the bottom edge.
		if (endIndex != itemCount - 1 || lastY > viewportBottom) {
			hasMoreItems = true;
		} else {
			hasMoreItems = false;

			if (lastY < viewportBottom) {
				// we don't have enough content to fill the space!
				final int space = viewportBottom - lastY;

				// Each repeat either fills the gap or reaches index 0 with offset 0, where
				// canScrollUp turns false and the repeating stops.
				if (canScrollUp) {
					consumeOffset(space);
					layoutItems();
				}
			}
		}
	}

	/**
	 * decrease the current offset, wrapping upwards if necessary.
	 */
	final synchronized boolean consumeOffset(int space) {
		// Scrolls up by space pixels. With offset 10, space 30 and a previous item 25 high, offset
		// becomes 35 at headIndex - 1 and then 5 remains as the new offset.
		if (!canScrollUp) {
			return false;
		}

		if (model.offset >= space) {
			model.offset -= space;
		} else {
			int offset = model.offset;
			int headIndex = model.firstIndex;
			while (offset < space) {
				if (headIndex <= 0) {
					/* we're at the beginning */
					model.firstIndex = 0;
					model.offset = 0;
					return true;
				}
				PreparedView previous = getItem(--headIndex);
				previous.prepareWithSize(getWidth2());
				offset += previous.getHeight2();
			}
			int delta = offset - space;

			model.firstIndex = headIndex;
			model.offset = delta;
		}
		return true;
	}

	/**
	 * increase current offset, wrapping downwards if necessary
	 */
	final synchronized boolean advanceOffset(int space) {
		// Scrolls down by space pixels. With a first item 50 high and offset 10, remaining is 40.
		// With space 60, 20 is left. A next item 30 high then becomes first with offset 20.
		if (!hasMoreItems) {
			return false;
		}

		getCurrentItem().prepareWithSize(getWidth2());
		int remaining = getCurrentItem().getHeight2() - model.offset;

		if (remaining <= space) {

			int distanceLeft = space - remaining;
			int headIndex = model.firstIndex;
			while (headIndex < model.items.size() - 1) {
				PreparedView next = getItem(++headIndex);
				next.prepareWithSize(getWidth2());
				int h = next.getHeight2();
				if (distanceLeft < h) {
					break;
				}
				distanceLeft -= h;
			}

			model.firstIndex = headIndex;
			model.offset = distanceLeft;
		} else {
			model.offset += space;
		}
		return true;
	}

	public final synchronized int handleFireKey(int downKey) {
		if (model == null || model.items.size() <= 0) {
			return 0;
		}

		// A result from the focused item that has flag one wins over scrolling. Key -1 scrolls up
		// and -2 scrolls down; the result is 3 only if the offset moved.
		if (model.focusWidget != null) {
			// let the focused item handle the key first
			int res = model.focusWidget.handleFireKey(downKey);
			if (hasFlagOne(res)) {
				return res;
			}
		}

		if (downKey == -1) {
			if (moveFocus(-1) || consumeOffset(flingDistance)) {
				return 3;
			}
		} else if (downKey == -2) {
			if (moveFocus(1) || advanceOffset(flingDistance)) {
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Moves the focus to the next focusable row in the direction that is fully on screen. False
	 * when there is none, so the key scrolls instead.
	 */
	private boolean moveFocus(int step) {
		int from = model.focusWidget != null ? model.items.indexOf(model.focusWidget) : model.firstIndex - step;
		for (int i = from + step; i >= 0 && i < model.items.size(); i += step) {
			PreparedView item = getItem(i);
			if (!item.isFullyVisible()) {
				return false;
			}
			if (item.isFocusable()) {
				selectItemAt(i);
				return true;
			}
		}
		return false;
	}

	public final synchronized int handleKeyOther(int keyCode) {
		if (model != null && model.items.size() > 0) {
			if (model.focusWidget != null) {
				// let the focused item handle the key first
				int res = model.focusWidget.handleKeyOther(keyCode);
				if (hasFlagOne(res)) {
					return res;
				}
			}

			if (keyCode == -1 && (moveFocus(-1) || consumeOffset(flingDistance))) {
				return 3;
			}

			if (keyCode == -2 && (moveFocus(1) || advanceOffset(flingDistance))) {
				return 3;
			}
			return 0;
		}
		return 0;
	}

	public final int handleFireKeyReleased(int keyCode) {
		if (model != null && model.items.size() > 0) {
			if (model.focusWidget != null) {
				return model.focusWidget.handleFireKeyReleased(keyCode);
			}
			return 0;
		}
		return 0;
	}

	public final int handlePointerPress(int x, int y) {
		if (!DrawHelper.containsPoint(this, x, y)) {
			return 0;
		}

		// A press during a fling only stops it. No item is selected and the press is not passed
		// on.
		if (flinger.isMoving()) {
			flinger.stop();
			lastDownTime = System.currentTimeMillis();
			this.lastPointerY = y;
			dragging = false;
			return 1;
		}

		int itemCount = model.items.size();
		int touched = -1;
		// The hit test covers only the last laid-out range, capped at the item count.
		for (int i = model.firstIndex; i <= model.lastIndex; i++) {
			if (i < itemCount) {
				PreparedView item = model.getItem(i);
				if (DrawHelper.containsPoint(item, x, y)) {
					touched = i;
					break;
				}
			} else {
				break;
			}
		}
		if (touched >= 0) {
			this.lastPointerY = y;
			selectItemAt(touched);
			int res = model.currentItem.handlePointerPress(x, y);
			if (hasFlagOne(res)) {
				dragging = true;
				if (!model.currentItem.isBuilt()) {
					lastDownTime = System.currentTimeMillis();
				}
				return res;
			} else {
				lastDownTime = System.currentTimeMillis();
				dragging = false;
			}
		} else {
			// A press outside every item disables drag scrolling until the next press on an item.
			this.lastPointerY = -1;
		}

		// we still handled the event, just were not interested in doing anything
		return 7;
	}

	public final int handlePointerDrag(int x, int y) {
		int eventResult;
		// The item keeps the drag only while it reports flag one and is built. Otherwise the drag
		// scrolls the list.
		if (	model.currentItem != null
				&& dragging
				&& hasFlagOne(eventResult = model.currentItem.handlePointerDrag(x, y)) && model.currentItem.isBuilt()) {
			return eventResult;
		}

		if (lastPointerY >= 0) {
			int distanceMoved = y - lastPointerY;
			if (Math.abs(distanceMoved) < dragSlop) {
				return 1;
			}
			long now = System.currentTimeMillis();
			// Pixels per millisecond since the last accepted move or press. Its sign is dropped
			// when a fling starts, so direction carries it.
			velocity = ((float) distanceMoved) / (now - lastDownTime);

			lastMoveTime = now;
			lastDownTime = now;

			if (distanceMoved > 0) {
				direction = 1;
			} else if (distanceMoved < 0) {
				direction = 2;
			}
			scrollTracker.addDelta(distanceMoved);
			lastPointerY = y;
		}

		// in case we moved from item to item
		selectItemAt(-1);
		return 3;
	}

	public final int handlePointerRelease(int x, int y) {
		if (model.currentItem != null) {
			if (dragging) {
				return model.currentItem.handlePointerRelease(x, y);
			}
			/* no drag: unselect the selected item */
			selectItemAt(-1);
			return 7;
		}
		// A fling starts only when nothing is selected and the last accepted move was under 300 ms
		// ago.
		if (velocity != 0 && System.currentTimeMillis() - lastMoveTime < 300) {
			flinger.start(Math.abs(velocity));
		}
		return 0;
	}

	private synchronized PreparedView getItem(int index) {
		return (PreparedView) this.model.items.get(index);
	}

	private synchronized PreparedView getCurrentItem() {
		return (PreparedView) this.model.items.get(this.model.firstIndex);
	}

	public final synchronized int getFirstIndex() {
		return model.firstIndex;
	}

	/**
	 * Needs a non-null model; the model object is emptied in place, not replaced.
	 */
	private synchronized void reset() {
		cancelAnimation();
		model.items.clear();
		model.firstIndex = 0;
		model.lastIndex = 0;
		model.offset = 0;
		if (model.focusWidget != null) {
			model.focusWidget.setFocused(false);
			model.focusWidget = null;
		}
		if (model.currentItem != null) {
			model.currentItem = null;
		}
		model.currentIndex = -1;
		visibleItems.removeAllElements();
	}

	/**
	 * @param index
	 *            the index of an item inside the model to make selected.
	 *            If this number is less than zero, there will be no selection
	 */
	private synchronized void selectItemAt(int index) {
		// A negative index clears the selection and the focus.
		model.currentIndex = index;
		if (model.currentIndex < 0) {
			if (model.focusWidget != null) {
				model.focusWidget.setFocused(false);
				model.focusWidget = null;
			}
			setCurrentItem(null);
			return;
		}
		setCurrentItem(getItem(index));
		if (model.currentItem.isFocusable()) {
			updateActiveItem(model.currentIndex);
		}
	}

	/**
	 * if the item is focusable, mark it as such the currentItem must be
	 * accurate!
	 */
	private synchronized void updateActiveItem(int index) {
		// The index must point at a focusable item, since it becomes the focus widget directly.
		if (model.focusWidget != null) {
			model.focusWidget.setFocused(false);
		}
		model.focusWidget = this.getItem(index);
		if (isFocused()) {
			model.focusWidget.setFocused(true);
		}
	}

	public final synchronized void setItems(final ItemList items) {
		reset();
		loadItems(items);
	}

	private synchronized void loadItems(ItemList collection) {
		// An empty collection leaves the model as reset left it, with currentIndex -1.
		if (collection.size() > 0) {
			for (int i = 0; i < collection.size(); i++) {
				((PreparedView) collection.get(i)).setListener(selfRef);
			}
			setCurrentItem((PreparedView) collection.get(0));
			model.currentIndex = 0;
			model.items.setAll(collection.toArray());
		}
	}

	public final synchronized void selectItem(PreparedView item) {
		Object[] nodes = model.items.toArray();
		// If item is not in the model, both indices stay unchanged, but offset is still reset and
		// item still becomes current.
		for (int i = 0; i < model.items.size(); i++) {
			if (((PreparedView) nodes[i]) == item) {
				model.firstIndex = i;
				model.currentIndex = i;
				break;
			}
		}
		model.offset = 0;
		setCurrentItem(item);
		if (model.focusWidget != null) {
			model.focusWidget.setFocused(false);
			model.focusWidget = null;
		}
		// currentItem == item
		if (model.currentItem.isFocusable()) {
			if (isFocused()) {
				item.setFocused(true);
			}
			model.focusWidget = model.currentItem;
		}
	}

	private synchronized int getItemCount() {
		return model.items.size();
	}

	/**
	 * Resources are released outward from firstIndex in both directions, stopping at the first
	 * item that is not started on each side.
	 */
	public final synchronized void cancelAnimation() {
		if (model != null && model.items.size() > 0) {
			rangeUpdater.cancel();

			// nodes below the selection
			for (int i = model.firstIndex + 1; i < getItemCount(); i++) {
				final PreparedView item = getItem(i);
				if (!item.isStarted()) {
					break;
				}
				item.releaseResources();
			}
			// including selection
			for (int i = model.firstIndex; i >= 0; i--) {
				final PreparedView item = getItem(i);
				if (!item.isStarted()) {
					break;
				}
				item.releaseResources();
			}
		}
	}

	/**
	 * Acts only on the first item while it has state 4 and a negative height change. It scrolls up
	 * by at most the current offset.
	 */
	final synchronized void adjustOffset(PreparedView view, int heightChange) {
		if (	view.visibilityState != 1
				&& view.visibilityState == 4
				&& model.items.indexOf(view) == model.firstIndex
				&& heightChange < 0) {
			consumeOffset(Math.min(-heightChange, model.offset));
		}
	}

	/**
	 * jump to item and make it first and current.
	 */
	public final synchronized void jumpToItem(int index) {
		// A target that is already started keeps the running animations.
		final PreparedView item = getItem(index);
		if (!item.isStarted()) {
			cancelAnimation();
		}
		model.firstIndex = index;
		model.currentIndex = index;
		model.offset = 0;
		setCurrentItem(item);
		if (model.focusWidget != null) {
			model.focusWidget.setFocused(false);
			model.focusWidget = null;
		}
	}

	private void setCurrentItem(PreparedView item) {
		model.currentItem = item;
	}

	static int directionOf(ItemListView v) {
		return v.direction;
	}

	static ListModel modelOf(ItemListView v) {
		return v.model;
	}

	static RangeUpdateTask rangeUpdaterOf(ItemListView v) {
		return v.rangeUpdater;
	}

	static int preloadHeightOf(ItemListView v) {
		return v.preloadHeight;
	}

}
