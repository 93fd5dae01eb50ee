package unnamed;

/**
 * Implements a LRU cache for a set of resources.
 */

final class LruIndex
{
	/**
	 * The state of this index
	 */
	private int[] nextIndices;
	
	/**
	 * The slot inside each stored frame used by the entry
	 */
	private int[] cachedValues;
	
	/**
	 * The last element index
	 */
	private int tail;
	
	/**
	 * The first element index
	 */
	private int head;
	
	/**
	 * The actual contents of the cache
	 */
	private int[][][] contents = new int[6*64][][];
	
	/**
	 * Create a new index
	 */
	private LruIndex(byte b)
	{
		// The index has a fixed capacity of 6*64 = 384 entries.
		this.nextIndices = new int[6*64];
		this.cachedValues = new int[6*64];
		tail = 0;
		// head starts at 383, so slots fill 383, 382, ... 0 and then wrap.
		head = 6*64-1;
		
		int[][] sharedCell = new int[1][];
		for (int i = 0; i < 6*64; i++)
		{
			// Every slot starts out sharing one single-cell array, so early evictions only null
			// that shared cell.
			contents[i] = sharedCell;
			cachedValues[0] = 0;
		}
		
		// Link the entries backwards, the first one to the last, to make the list circular
		nextIndices[0] = 6*64-1;
		for (int i = 1; i < 6*64; i++)
			nextIndices[i] = i-1;
	}
	
	LruIndex()
	{
		this((byte)0);
	}
	
	/**
	 * Insert a new item, replacing the least recently used one.
	 * @param frame     The frame to store
	 * @param slot      The slot of the frame that is cleared when the entry is replaced
	 */
	static void insert(LruIndex lru, int[][] frame, int slot)
	{
		// The last item is replaced, so drop its entry
		lru.contents[lru.head][lru.cachedValues[lru.head]] = null;
		
		// On the first call: nextIndices[0]=383, tail=383, head=nextIndices[383]=382.
		lru.nextIndices[lru.tail] = lru.head;
		lru.tail = lru.head;
		lru.head = lru.nextIndices[lru.head];
		
		lru.contents[lru.tail] = frame;
		lru.cachedValues[lru.tail] = slot;
	}
}
