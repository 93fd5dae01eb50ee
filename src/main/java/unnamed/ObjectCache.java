/*
 * Bounded least-recently-used map, guarded by synchronizing on its Hashtable, plus two static
 * helpers that center a Bitmap vertically on another Bitmap or horizontally on the app canvas.
 */
package unnamed;

import java.util.Hashtable;

// Least-recently-used cache: the most recently used key sits at the front of the order list
public final class ObjectCache
{
	private OrderedList order;
	private Hashtable map;
	private int count;
	private int maxSize;

	/**
	 * Leaves order and map null, so a usable cache must come from the sized constructor.
	 */
	public ObjectCache()
	{
	}

	public static void centerAgainst(Bitmap element, Bitmap reference)
	{
		// Subtraction binds before the shift, so the gap is halved: a reference at y 10 with
		// height 40 and an element of height 20 give y 20.
		element.setY(reference.getY() + (reference.getHeight() - element.getHeight() >> 1));
	}

	public static void centerHorizontally(Bitmap element)
	{
		element.setX(App.canvas.getWidth() - element.getWidth() >> 1);
	}

	public final Object get(Object key)
	{
		synchronized(this.map)
		{
			if(this.order.remove(key) != null)
			{
				this.order.addFirst(key);
				return this.map.get(key);
			}
			return null;
		}
	}

	public final void put(Object key, Object value)
	{
		synchronized(this.map)
		{
			// Only a new key changes the size. At maxSize, the key at the back of the order list
			// is evicted from both structures, so count stays at maxSize.
			if(this.order.remove(key) == null)
			{
				if(this.count >= this.maxSize)
				{
					Object eldest = this.order.removeLast();
					this.map.remove(eldest);
				}
				else
				{
					++this.count;
				}
			}

			this.map.put(key, value);
			this.order.addFirst(key);
		}
	}

	public final void remove(Object key)
	{
		synchronized(this.map)
		{
			if(this.order.remove(key) != null)
			{
				this.map.remove(key);
				--this.count;
			}
		}
	}

	public final void clear()
	{
		synchronized(this.map)
		{
			this.order.clear();
			this.map.clear();
			this.count = 0;
		}
	}

	public ObjectCache(int maxSize)
	{
		this.count = 0;
		this.maxSize = maxSize;
		this.order = new OrderedList(maxSize);
		this.map = new Hashtable(maxSize);
	}
}
