package unnamed;

import java.util.Enumeration;

/**
 * Enumerates all the items in the Selector.
 */
final class VectorEnumeration implements Enumeration
{
	/**
	 * The current item to enumerate from
	 */
	private int index;
	
	/**
	 * The owner manager
	 */
	private final Selector owner;
	
	VectorEnumeration(Selector owner)
	{
		this.owner = owner;
		this.index = 0;
	}
	
	public final boolean hasMoreElements()
	{
		
		// The size is read live, so entries added during enumeration are also returned.
		if (index < owner.entries.size())
			return true;
		
		return false;
	}

	public final Object nextElement()
	{
		// This yields the wrapped widget, not the FocusEntry.
		return ((FocusEntry)owner.entries.elementAt(index++)).widget;
	}
}
