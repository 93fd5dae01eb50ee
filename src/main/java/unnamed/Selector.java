package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages a list of item-views and provides methods to change the item-views and for interacting
 * with them.
 */
public final class Selector implements Bitmap, Drawable 
{
	/**
	 * The list of items being used
	 */
	Vector entries = new Vector(3);
	
	/**
	 * The item selected.
	 */
	private FocusEntry current;
	
	/**
	 * The point in the linked-item list to start spatially querying
	 * from.
	 */
	private FocusEntry head;
	
	/**
	 * Whether focus is shown on the current item. The default is not to show it
	 */
	private boolean enabled = false;
	
	/**
	 * The item being actively-interacted with
	 */
	private FocusableWidget active;
	
	/**
	 * Keys reach the current widget only while it is also the active one. Otherwise the result is
	 * 0.
	 */
	public final int valueAt(int keyCode)
	{
		if (current != null && current.widget == active)
			return current.widget.handleKeyOther(keyCode);
		
		return 0;
	}
	
	/**
	 * When the current widget is not active, any pointer interaction in progress is dropped as
	 * well.
	 */
	public final int clearAt(int keyCode)
	{
		if (current != null && current.widget == active)
			return current.widget.handleFireKeyReleased(keyCode);

		active = null;
		return 0;
	}

	/**
	 * active is cleared first and set again only when the result has the value-1 bit. Any other
	 * result returns 0.
	 */
	public final int selectAt(int keyCode)
	{
		active = null;
		
		if (current == null)
			return 0;
		
		int change = 0;
		int result;
		// Bit 1 of the result makes the current item the active one
		if (((result = current.widget.handleFireKey(keyCode)) & 1) > 0)
		{
			change = result;
			active = current.widget;
		}
		return change;
	}

	/**
	 * Remove every item on this model.
	 */
	public final void clear()
	{
		entries.removeAllElements();
		active = null;
		head = null;
	}
	
	/**
	 * Remove every item on this model and clears the selection.
	 */
	public final void dispose()
	{
		clear();
		this.current = null;
	}
	
	/**
	 * Set the current item-displayable.
	 * @param view
	 */
	public final void select(FocusableWidget view)
	{
		setCurrent(getOrCreate(view, false));
	}
	
	/**
	 * Add the specified focus-handler to the linked list of this page.
	 * @param view
	 */
	public final void add(FocusableWidget view)
	{
		getOrCreate(view, true);
		// trimToSize after each batch keeps the Vector at its exact size.
		entries.trimToSize();
	}
	
	public final void addAll(FocusableWidget[] widgets)
	{
		for (int i = 0; i < widgets.length; i++)
			getOrCreate(widgets[i], true);
		
		entries.trimToSize();
	}
	
	public final void addGrid(FocusableWidget[][] grid)
	{
		for (int i = 0; i < grid.length; i++)
		{
			FocusableWidget[] row = grid[i];
			
			for (int k = 0; k < row.length; k++)
			{
				if (row[k] == null)
					continue;
				
				FocusableWidget cell = row[k];
				// grid[i][k-1] is the same cell as row[k-1]. Up and down are taken only when the
				// neighbouring row reaches column k, since rows may differ in length.
				FocusableWidget left = (k == 0 ? null : grid[i][k-1]);
				FocusableWidget right = (k+1 == row.length ? null : row[k+1]);
				FocusableWidget up = (i != 0 && k < grid[i-1].length) ? grid[i-1][k] : null;
				FocusableWidget down = (i+1 != grid.length && k < grid[i+1].length) ? grid[i+1][k] : null;
				
				// The registration order is the cell, up, down, left, right. Null neighbours are
				// skipped, and widgets already present keep their earlier position.
				getOrCreate(cell, true);
				getOrCreate(up, true);
				getOrCreate(down, true);
				getOrCreate(left, true);
				getOrCreate(right, true);
			}
		}
		
		entries.trimToSize();
	}
	
	/**
	 * Get the entry wrapping the specified widget. If none exists and create is set,
	 * allocate and register it. 
	 */
	private FocusEntry getOrCreate(FocusableWidget view, boolean create)
	{
		// The lookup compares by identity, not equals, and scans linearly.
		if (view == null)
			return null;
		
		// Check whether we have the object
		for (Enumeration e = entries.elements(); e.hasMoreElements();)
		{
			FocusEntry entry = (FocusEntry)e.nextElement();
			if (entry.widget == view)
				return entry;
		}

		// We need to create the object
		if (create)
		{
			FocusEntry entry = new FocusEntry(view);
			entries.addElement(entry);
			return entry;
		}
		
		return null;
	}
	
	/**
	 * Set the current item. If item has a different FocusChangeHandler, lose focus on
	 * the old one
	 */
	private void setCurrent(FocusEntry entry)
	{
		FocusableWidget old = null;
		FocusableWidget newHandler = null;
		
		if (current != null)
			old = current.widget;
		
		if (entry != null)
			newHandler = entry.widget;
		
		// Re-selecting the same widget changes no focus. A new widget gets focus only if enabled
		// is set.
		if (old != null && old != newHandler)
			old.setFocused(false);
		
		if (newHandler != null && newHandler != old)
			newHandler.setFocused(enabled);
		
		current = entry;
	}
	
	/**
	 * Scan the enumeration for objects of type {@link FocusableWidget}. If they are absent
	 * from the internal mapping, add them. The items are linked in reverse order, and the last one
	 * becomes the start of spatial queries.
	 */
	public final void setItems(Enumeration items)
	{
		FocusEntry currentHead = null;
		FocusEntry lastValid = null;
		while (items.hasMoreElements())
		{
			Object item = items.nextElement();
			if (!(item instanceof FocusableWidget))
				continue;
			
			FocusableWidget widget = (FocusableWidget)item;
			
			// Find an existing handler in the current mapping
			lastValid = getOrCreate(widget, true);
			
			// Each entry is prepended, so the chain runs from the last widget back to the first,
			// and findAt checks later items first. If no widgets are found, head becomes null.
			lastValid.next = currentHead;
			currentHead = lastValid;
		}
		
		head = lastValid;
	}
	
	public final int pick(int x, int y)
	{
		// First find something displayable at the current point
		FocusEntry entry = findAt(x, y);
		
		// If an item is present, select it and notify it
		if (entry != null)
		{
			// active is set before select, so the press and any later drag and release all go to
			// this widget.
			active = entry.widget;
			select(active);
			return active.handlePointerPress(x, y);
		}
		
		active = null;		
		return 0;
	}
	
	public final int handlePointerDrag(int effectiveX, int effectiveY)
	{
		if (this.active != null)
			return this.active.handlePointerDrag(effectiveX, effectiveY);
		
		return 0;
	}
	
	public final int handlePointerRelease(int rx, int ry)
	{
		if (active != null)
		{
			// The release ends the interaction. Drags return 0 until the next pick.
			int change = this.active.handlePointerRelease(rx, ry);
			
			active = null;
			return change;
		}
		
		return 0;
	}
	
	/**
	 * Get the item at the specified point
	 */
	private FocusEntry findAt(int rx, int ry)
	{
		// See if we have to add any items to the registered spatial containers
		if (head == null)
			this.setItems(new VectorEnumeration(this));
		
		// The first widget along the chain that accepts the point wins.
		FocusEntry entry = this.head;
		while (entry != null)
		{
			if (entry.widget.acceptsPointer(rx, ry))
				return entry;
			
			entry = entry.next;
		}
		
		return null;
	}
	
	/**
	 * Whether an item is present at these coordinates
	 */
	public final boolean hasAt(int rx, int ry)
	{
		if (findAt(rx, ry) != null)
			return true;
		
		return false;
	}

	/**
	 * Set whether this model can be traversed using the keypad and highlight the current
	 * point accordingly
	 */
	public final void setEnabled(boolean enable)
	{
		// Disabling drops any pointer interaction. The current widget's focus follows enable.
		this.enabled = enable;
		
		// Enable keypad/ disable active pointing motion
		if (!enable)
			this.active = null;
		
		// Enable current keyboard focus
		if (current != null)
			this.current.widget.setFocused(enable);
	}

	/**
	 * Make current the nearest registered, focusable item left of the current one (step < 0) or
	 * right of it (step > 0), by x position. With no registered current item, the rightmost or
	 * leftmost item is taken. Returns 3 when the current item changed, else 0.
	 */
	public final int move(int step)
	{
		FocusEntry from = null;
		if (current != null)
			from = getOrCreate(current.widget, false);
		
		FocusEntry best = null;
		for (Enumeration e = entries.elements(); e.hasMoreElements();)
		{
			FocusEntry entry = (FocusEntry)e.nextElement();
			if (entry == from || !entry.widget.isFocusable())
				continue;
			
			int ex = entry.widget.getX();
			boolean ahead = from == null || (step > 0 ? ex > from.widget.getX() : ex < from.widget.getX());
			if (ahead && (best == null || (step > 0 ? ex < best.widget.getX() : ex > best.widget.getX())))
				best = entry;
		}
		
		if (best == null)
			return 0;
		
		active = null;
		setCurrent(best);
		return 3;
	}
	
	/**
	 * Keep the current item if it is still registered; otherwise make the specified item current
	 */
	public final void replace(FocusableWidget newItem)
	{
		// The current entry is kept only while its widget is still registered. newItem is never
		// registered here. If it is absent, current becomes null.
		FocusEntry registered = null;
		if (current != null)
			registered = getOrCreate(current.widget, false);
		
		if (registered == null)
		{
			// Look up the wrapped object without creating it, and make it current
			setCurrent(getOrCreate(newItem, false));
		}
		else
			setCurrent(registered);
	}
}
