package unnamed;

import java.util.Enumeration;

/**
 * A simple list container backed by arrays of slots.
 */
public final class OrderedList
{
	/**
	 * The array of members
	 */
	private Object[] values;
	
	/**
	 * The index of previous items
	 */
	private int[] prev;
	
	/**
	 * The index of the next item
	 */
	private int[] next;
	
	/**
	 * The number of elements present
	 */
	private int size;
	
	/**
	 * The index of the final element
	 */
	private int tail;
	
	/**
	 * The index of the first element
	 */
	private int head;
	
	/**
	 * The index of the first free slot
	 */
	private int freeHead;
	
	/**
	 * Create an OrderedList with capacity 10.
	 */
	public OrderedList()
	{
		this(10);
	}
	
	/**
	 * Create an OrderedList with the specified total capacity.
	 */
	public OrderedList(int capacity)
	{
		// capacity must be at least 1, because clear writes values[0].
		values = new Object[capacity];
		prev = new int[capacity];
		next = new int[capacity];
		clear();
	}
	
	/**
	 * Add an element to the tail end.
	 * @param o
	 */
	public final void addLast(Object o)
	{
		// head and tail are -1 exactly when the list is empty.
		int newEntry = allocateSlot();

		//Link to the rest of the entries
		prev[newEntry] = tail;
		next[newEntry] = -1;
		
		if (tail < 0)
			head = newEntry;
		else
			next[tail] = newEntry;
		
		tail = newEntry;
		values[tail] = o;
		size++;
	}
	
	/**
	 * Prepend an element to the head.
	 */
	public final void addFirst(Object o)
	{
		int newEntry = allocateSlot();
		
		next[newEntry] = head;
		prev[newEntry] = -1;
		
		if (head < 0)
			tail = newEntry;
		else
			prev[head] = newEntry;
		
		head = newEntry;
		values[head] = o;
		size++;
	}
	
	/**
	 * Tries to locate a free slot that can be used to store a new value.
	 * Otherwise it expands the storage array to create sufficient slots and returns
	 * on of the newly allocated nodes.
	 */
	private int allocateSlot()
	{
		if (this.freeHead < 0)
		{
			// Grow the arrays to 2.4 times their length plus one
			int oldLen = values.length;
			// For example, 10 grows to 10 + 14 + 1 = 25, and 6 grows to 6 + 8 + 1 = 15.
			int newLen = oldLen + (int)(oldLen * 1.4f) + 1;
			
			Object[] values = new Object[newLen];
			int[] prev = new int[newLen];
			int[] next = new int[newLen];
			
			System.arraycopy(this.values, 0, values, 0, oldLen);
			System.arraycopy(this.prev, 0, prev, 0, oldLen);
			System.arraycopy(this.next, 0, next, 0, oldLen);
			
			this.values = values;
			this.prev = prev;
			this.next = next;
			
			// Now construct a unidirectional list of free slots
			for (int i = oldLen; i < newLen-1; )
				prev[i++] = i;
			// Free slots are chained through prev and end in -1. next is not used for free slots.
			prev[newLen-1] = -1;
			this.freeHead = oldLen;
		}
		
		int newFree = this.freeHead;
		this.freeHead = prev[newFree];
		return newFree;
	}
	
	/**
	 * Free the specified slot for a later reuse, by simply
	 * making it the first available slot.
	 */
	private void freeSlot(int slot)
	{
		// This overwrites prev[slot], so callers must read the slot's links before freeing it.
		prev[slot] = this.freeHead;
		this.freeHead = slot;
		values[slot] = null;
	}
	
	/**
	 * Remove the last element from this list.
	 * @return
	 */
	public final Object removeLast()
	{
		if (tail < 0)
			return null;
		
		Object ret = values[tail];
		
		// Read this before freeSlot, which reuses prev[tail] for the free chain.
		int previous = prev[tail];
		freeSlot(tail);
		
		tail = previous;
		if (tail < 0)
			head = -1;
		else
			next[tail] = -1;
		
		size--;
		return ret;
	}
	
	public final Object removeFirst()
	{
		if (head < 0)
			return null;
		
		Object ret = values[head];
		
		int following = next[head];
		freeSlot(head);
		
		head = following;
		if (head < 0)
			tail = -1;
		else
			prev[head] = -1;
		
		size--;
		return ret;
	}
	
	/**
	 * Remove the specified value if it exists in this list.
	 * @return           The object having association with the key, if it exists. Otherwise null is returned.
	 */
	public final Object remove(Object o)
	{
		// The match uses the stored element's equals and removes the occurrence closest to the
		// tail. predecessor ends as the slot before the match, or -1.
		int predecessor = tail;
		int slot;
		
		// Walk backwards from the tail until the object is found
		do
		{
			// See whether object didn't occur in the list
			if (predecessor < 0)
				return null;
			
			slot = predecessor;
			predecessor = prev[slot];
		}
		while (!values[slot].equals(o));
		
		Object ret = values[slot];
		
		// If the item belongs to the tail or head, we will alter the tail/head index, else
		// map its predecessor and successor
		if (slot == tail)
			tail = predecessor;
		else
			prev[next[slot]] = predecessor;
			
		if (slot == head)
			head = next[slot];
		else
			next[predecessor] = next[slot];
		
		// next[slot] was read above. freeSlot leaves next untouched but reuses prev.
		freeSlot(slot);
		
		size--;
		return ret;
	}
	
	/**
	 * Get the number of values in this list.
	 */
	public final int size()
	{
		return size;
	}
	
	/**
	 * Remove (forget) contents of this list.
	 */
	public final void clear()
	{
		this.size = 0;
		
		int n = values.length-1;
		values[0] = null;
		
		// This builds the free chain 0 -> 1 -> ... -> n, ending in -1.
		for (int i = 1; i < n; )
		{
			values[i] = null;
			prev[i++] = i;
		}
		
		// Chain the free slots from the first to the last
		prev[0] = 1;
		prev[n] = -1;
		
		this.freeHead = 0;
		this.tail = -1;
		this.head = -1;
	}
	
	/**
	 * Check whether this list has any elements.
	 */
	public final boolean isEmpty()
	{
		if (this.size == 0)
			return true;
		
		return false;
	}
	
	
	/**
	 * Create an enumeration of the elements in this list.
	 */
	public final Enumeration elements()
	{
		return new ListElements(this);
	}
	
	public final String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		buffer.append(" {\n");
		
		Enumeration elements = elements();
		while (elements.hasMoreElements())
		{
			buffer.append('\t');
			buffer.append(elements.nextElement().toString());
			buffer.append('\n');
		}
		buffer.append('}');
		
		return buffer.toString();
	}
	
	/**
	 * Walks the list from head to tail through next.
	 */
	static final class ListElements implements Enumeration
	{
		private final OrderedList list;
		
		private int current;
		
		ListElements(OrderedList list)
		{
			this.list = list;
			current = list.head;
		}
		
		public final boolean hasMoreElements()
		{
			return current >= 0;
		}
		
		public final Object nextElement()
		{
			if (current < 0)
				throw new java.util.NoSuchElementException();
			
			Object o = list.values[current];
			current = list.next[current];
			return o;
		}
	}
}
