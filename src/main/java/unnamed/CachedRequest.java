package unnamed;

import com.jalrevel.midlet.repubblica.Caches;

/**
 * Represents a download task for fetching a set of article-descriptions for a particular
 * description source. The downloaded descriptions are kept in the memory cache and set on the list screen.
 */
final class CachedRequest extends Task
{
	/**
	 * The URL to download
	 */
	private final String url;
	
	/**
	 * The list screen receiving the descriptions.
	 */
	private final ListScreenBase store;
	
	/**
	 * The key under which the descriptions are set on the list screen
	 */
	private final String key;
	
	/**
	 * The owner GUI model
	 */
	private final ScreenContext owner;

	CachedRequest(ScreenContext owner, String url, ListScreenBase store, String key)
	{
		// Configure the task
		this.owner = owner;
		this.url = url;
		this.store = store;
		this.key = key;
	}
	
	/**
	 * This releases the owner and shows the alert, as UrlTask does. onFinished still runs
	 * afterwards.
	 */
	protected final void onException(Exception e)
	{
		AppCanvas.getInstance().release(owner);
		AppCanvas.getInstance().showAlert(new AlertModel(Resources.getString((short) 24),
			Resources.getString((short) 28), 1, (byte) 11, null));
	}

	protected final void onFinished()
	{
		AppCanvas.getInstance().release(owner);
	}
			
	/**
	 * This runs on a worker thread. The descriptor is saved under the URL before it is set on the
	 * list screen under key. Then the owner displays the screen.
	 */
	protected final Object doInBackground()
	{
		// Create an empty descriptor
		EntryDescriptor descriptor = new EntryDescriptor();
		
		// Download the descriptions for the URL
		StrilloListRequest request = new StrilloListRequest(url);
		request.load(descriptor);
		
		// Keep the descriptions in the memory cache
		Caches.contentCache.put(url, descriptor);
		
		// Set the descriptions on the list screen, and then update the GUI
		store.setDescriptor(key, descriptor);
		
		// Broadcast this view to the GUI manager
		owner.display(store);
		return null;
	}
}
