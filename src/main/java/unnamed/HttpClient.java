/*
 * Performs blocking HTTP GET and POST requests over MIDP connections and hands each response to a
 * callback. A request opens the connection, optionally lets a ConnectionFilter wrap it, applies
 * caller headers, schedules a timeout task, sends, and then branches on the status. A success
 * passes the input stream to the handler, and a 301, 302 or 307 is followed with a GET. Any other
 * status reaches the handler with a null stream. The connection and streams are held in fields,
 * and close releases them after every call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient
{
	/**
	 * Taken from the app's User-Agent property when it is set, otherwise a fixed MIDP/CLDC profile
	 * string; sent with every request.
	 */
	public static final String userAgent;
	private HttpConnection connection;
	private OutputStream outputStream;
	private InputStream inputStream;

	static
	{
		String agent;
		if((agent = App.getProperty("User-Agent")) == null)
		{
			agent = "Profile/MIDP-2.0 Configuration/CLDC-1.1";
		}

		userAgent = agent;
	}

	/**
	 * Each resource is closed in its own try, so a failure on one still lets the others close. A
	 * field is nulled only after its close succeeds.
	 */
	public final synchronized void close()
	{
		try
		{
			if(this.outputStream != null)
			{
				this.outputStream.close();
				this.outputStream = null;
			}
		}
		catch(Exception e)
		{
		}

		try
		{
			if(this.inputStream != null)
			{
				this.inputStream.close();
				this.inputStream = null;
			}
		}
		catch(Exception e)
		{
		}

		try
		{
			if(this.connection != null)
			{
				this.connection.close();
				this.connection = null;
			}
		}
		catch(Exception e)
		{
		}
	}

	private static void setRequestHeaders(HttpConnection connection, Hashtable headers) throws IOException
	{
		Enumeration keys = headers.keys();

		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			connection.setRequestProperty(key, (String)headers.get(key));
		}

	}

	/**
	 * Joins URL-encoded key=value pairs with '&' in Hashtable enumeration order, which is
	 * unspecified. Two keys give k1=v1&k2=v2 with no trailing '&', and an empty table gives an
	 * empty string.
	 */
	private static String buildQuery(Hashtable params)
	{
		StringBuffer buffer = new StringBuffer();
		Enumeration keys = params.keys();

		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			String value = (String)params.get(key);
			buffer.append(UrlEncoder.encode(key));
			buffer.append('=');
			buffer.append(UrlEncoder.encode(value));
			if(keys.hasMoreElements())
			{
				buffer.append('&');
			}
		}

		return new String(buffer);
	}

	/**
	 * Query params are appended after '?'. content, when non-empty, is sent as the body with
	 * contentType. Every exception leaves through rethrowUnchecked, and on every path finally
	 * closes the client and cancels the timeout.
	 */
	public final void get(ConnectionFilter connectionFilter, String url, Hashtable params, Hashtable headers, byte[] content, String contentType, Bitmap responseHandler, long timeout)
	{
		String requestUrl = url;
		if(params != null)
		{
			requestUrl = new StringBuffer().append(requestUrl).append('?').append(buildQuery(params)).toString();
		}

		TimerTask timeoutTask = new GetTimeoutTask(this);

		try
		{
			this.connection = (HttpConnection)Connector.open(requestUrl);
			if(connectionFilter != null)
			{
				this.connection = connectionFilter.wrap(this.connection);
			}

			if(headers != null)
			{
				setRequestHeaders(this.connection, headers);
			}

			ThreadPool.schedule(timeoutTask, timeout);
			sendRequest("GET", this.connection, content, contentType);
			int responseCode;
			if((responseCode = this.connection.getResponseCode()) >= 200 && responseCode < 300)
			{
				this.inputStream = this.connection.openInputStream();
				responseHandler.onResponse(this.connection, this.inputStream);
			}
			else if(responseCode != HttpConnection.HTTP_MOVED_PERM && responseCode != HttpConnection.HTTP_MOVED_TEMP && responseCode != HttpConnection.HTTP_TEMP_REDIRECT)
			{
				if(responseCode >= 400)
				{
					responseHandler.onResponse(this.connection, null);
				}
				else
				{
					responseHandler.onResponse(this.connection, null);
				}
			}
			else
			{
				// The timer is canceled and the connection closed before recursing, so the
				// follow-up request gets its own timeout task. The Location URL is used as given,
				// without reapplying params, and the caller's headers table gains a Referer entry;
				// the table is created if none was passed.
				timeoutTask.cancel();
				String location = this.connection.getHeaderField("location");

				if(headers == null)
				{
					headers = new Hashtable();
				}

				headers.put("Referer", url);
				this.close();
				this.get(connectionFilter, location, null, headers, content, contentType, responseHandler, timeout);
			}

		}
		catch(Exception e)
		{
			throw rethrowUnchecked(e);
		}
		finally
		{
			this.close();
			timeoutTask.cancel();
		}
	}

	/**
	 * Sends params as a UTF-8 form-encoded body under a fixed 60000 timeout. Unlike get, any
	 * status from 100 to 299 counts as success, and a redirect is followed as a GET with no body.
	 */
	public final void post(ConnectionFilter connectionFilter, String url, Hashtable params, Hashtable headers, Bitmap responseHandler)
	{
		try
		{
			byte[] body = null;
			if(params != null)
			{
				body = buildQuery(params).getBytes("UTF-8");
			}

			TimerTask timeoutTask = new PostTimeoutTask(this);

			try
			{
				this.connection = (HttpConnection)Connector.open(url);
				if(connectionFilter != null)
				{
					this.connection = connectionFilter.wrap(this.connection);
				}

				if(headers != null)
				{
					setRequestHeaders(this.connection, headers);
				}

				ThreadPool.schedule(timeoutTask, 60000L);
				sendRequest("POST", this.connection, body, "application/x-www-form-urlencoded; charset=UTF-8");
				int responseCode;
				if((responseCode = this.connection.getResponseCode()) >= 100 && responseCode < 300)
				{
					this.inputStream = this.connection.openInputStream();
					responseHandler.onResponse(this.connection, this.inputStream);
				}
				else if(responseCode != HttpConnection.HTTP_MOVED_PERM && responseCode != HttpConnection.HTTP_MOVED_TEMP && responseCode != HttpConnection.HTTP_TEMP_REDIRECT)
				{
					if(responseCode >= 400)
					{
						responseHandler.onResponse(this.connection, null);
					}
					else
					{
						responseHandler.onResponse(this.connection, null);
					}
				}
				else
				{
					timeoutTask.cancel();
					String location = this.connection.getHeaderField("location");

					if(headers == null)
					{
						headers = new Hashtable();
					}

					headers.put("Referer", url);
					this.close();
					this.get(connectionFilter, location, null, headers, null, null, responseHandler, 60000L);
				}
			}
			catch(Exception e)
			{
				throw e;
			}
			finally
			{
				timeoutTask.cancel();
				this.close();
			}
		}
		catch(Throwable t)
		{
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Writes and closes the output stream, and sets Content-Type, only when content is non-empty.
	 */
	private void sendRequest(String method, HttpConnection connection, byte[] content, String contentType) throws IOException
	{
		connection.setRequestProperty("User-Agent", userAgent);
		connection.setRequestMethod(method);
		if(content != null && content.length > 0)
		{
			connection.setRequestProperty("Content-Type", contentType);

			try
			{
				this.outputStream = connection.openOutputStream();
				this.outputStream.write(content);
				this.outputStream.close();
				return;
			}
			catch(Exception e)
			{
				throw e;
			}
		}
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast to T is erased, so the original throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw rethrowUnchecked(e), so the
		// compiler sees that path end.
		throw (T)thrown;
	}
}
