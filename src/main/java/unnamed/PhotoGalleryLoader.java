/*
 * Requests a photo gallery by adding the gallery url as the "url" parameter to the base loader's
 * POST to a fixed proxy endpoint.
 */
package unnamed;

import java.util.Hashtable;

public final class PhotoGalleryLoader extends HttpContentLoader {

	private String url;

	public PhotoGalleryLoader( String aUrl ) {
		url = aUrl;
	}

	@Override
	protected final void addParams( Hashtable params ) {
		params.put( "url", url );
	}

	@Override
	protected final String getUrl() {
		return "http://news.example/NewsProxy/getPhotoGallery.do";
	}

}
