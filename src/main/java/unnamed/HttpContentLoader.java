/*
 * Base for server requests. load POSTs fixed app parameters plus subclass ones to the subclass URL
 * through a shared cookie filter. onResponse hands a 200 body to the target's read. Other statuses
 * and any failure while reading are rethrown unchanged from onResponse.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;

public abstract class HttpContentLoader implements Bitmap {

	private HttpClient client;

	/**
	 * The filter is static, so all loaders share it.
	 */
	private static ConnectionFilter cookieManager = new ConnectionFilter();

	private Bitmap target;

	public final void load( Bitmap bitmap ) {
		target = bitmap;
		client = new HttpClient();
		Hashtable params = new Hashtable();
		params.put( "appName", "NewsReader" );
		params.put( "appVersion", "1.1" );
		params.put( "buildId", "6941_104_0K2LWT" );
		params.put( "domainVersion", com.jalrevel.midlet.repubblica.Layout.domainVersion );
		// Subclass parameters go in last, so a key that repeats a fixed one replaces it in the
		// Hashtable.
		addParams( params );
		client.post( cookieManager, getUrl(), params, HttpContentLoader.HEADERS, this );
	}

	private static final Hashtable HEADERS;
	static {
		HEADERS = new Hashtable( 2 );
		HEADERS.put( "Cache-Control", "no-transform" );
	}

	public final void onResponse( HttpConnection connection, InputStream in ) {
		try {
			int status = connection.getResponseCode();
			if( status == HttpConnection.HTTP_OK ) {
				target.read( in );
			} else {
				throw new IOException( "Network error " + connection.getResponseCode() );
			}
		} catch( Throwable th ) {
			// This path lets a checked IOException leave a method that declares none. The
			// RuntimeException return type only lets the call be written as a throw.
			throw sneakyThrow( th );
		}
	}

	protected abstract void addParams( Hashtable nameValuePairs );

	protected abstract String getUrl();

	// Rethrows the given exception unchanged, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw ( T ) thrown;
	}

}
