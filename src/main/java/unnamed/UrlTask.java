package unnamed;

import com.jalrevel.midlet.repubblica.Caches;

/**
 * An asynchronous task for downloading a single article.
 */
final class UrlTask extends Task
{
	/**
	 * The URL to download
	 */
	private final String url;
	
	/**
	 * The screen that shows the downloaded article
	 */
	private final ScreenContext owner;
	
	/**
	 * The record the article belongs to
	 */
	private final RecordData record;

	UrlTask(ScreenContext owner, String url, RecordData record)
	{
		// Configure the task
		this.owner = owner;
		this.url = url;
		this.record = record;
	}
	
	/**
	 * This runs before onFinished, which still runs after a failure.
	 */
	protected final void onException(Exception e)
	{
		// Broadcast failure of downloading
		AppCanvas.getInstance().release(owner);
		AppCanvas.getInstance().showAlert(new AlertModel(Resources.getString((short) 24),
				Resources.getString((short) 28), 1, (byte) 11, null));
	}

	protected final void onFinished()
	{
		// Broadcast completion of downloading
		AppCanvas.getInstance().release(owner);
	}
			
	/**
	 * This runs on a pool worker thread. The link fallback comes before the save, so the stored
	 * copy holds it too. The save happens before the GUI is updated.
	 */
	protected final Object doInBackground()
	{
		// Create an empty article
		ArticleInfo article = new ArticleInfo();
		
		// Download the article with the specified URL and retrieve the XML data of the article
		ArticleRequest request = new ArticleRequest(url);
		request.load(article);
		
		// Only if the link isn't present, set it to the image URL of the record
		if (article.getLink() == null || article.getLink().trim().length() == 0)
			article.setLink(record.getImageUrl());
		
		// Now, keep the article in the memory cache using the URL as the key
		Caches.contentCache.put(url, article);
		
		// Set the article info on the holder, and then update the GUI
		owner.articles.setArticle(article, record);
		
		// Broadcast this view to the GUI manager
		owner.display(owner.articles);
		return null;
	}
}
