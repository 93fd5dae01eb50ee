package unnamed;

import java.util.Hashtable;

/**
 * A request for downloading the contents of an individual article.
 */
public final class ArticleRequest extends HttpContentLoader
{
	/**
	 * The URL to retrieve 
	 */
	private String url;
	
	public ArticleRequest(String url)
	{
		this.url = url;
	}
	
	
	protected final void addParams(Hashtable params)
	{
		// The article URL travels as the "url" parameter, and getUrl returns the fixed endpoint.
		params.put("url", url);
	}
	
	
	protected final String getUrl()
	{
		return "http://articles.example/Proxy/getArticolo.do";
	}
}
