package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;

/**
 * A simple HTTP cookie jar.
 */
public final class CookieJar
{
	/**
	 * The jar is keyed by cookie name only, so it holds at most one cookie per name.
	 */
	private Hashtable cookies = new Hashtable(2);
	
	/**
	 * Update the jar with the specified cookie headers.
	 * @param headers          HTTP header units, simple or comma-separated.
	 * @param host             the host that sent them.
	 */
	public final void setCookies(String headers, String host)
	{
		// Null or empty input leaves the jar unchanged.
		if (headers == null || headers.length() == 0)
			return;
		
		IntList offsets = new IntList(5);
		
		// Scan the string for commas. A comma followed by an '=' before the next ';' begins a new cookie
		for (int i = 0; i < headers.length(); i++)
		{
			// A comma splits only when an '=' follows it before the next ';'. In "a=1; Path=/x,
			// b=2" the comma at index 12 splits the input into "a=1; Path=/x" and " b=2".
			if (headers.charAt(i) == ',')
			{
				// Look for the equals sign from the position of this comma till a semicolon
				for (int k = i; k + 1 < headers.length(); k++)
				{
					if (headers.charAt(k+1) == ';')
						break;
					
					if (headers.charAt(k) == '=')
					{
						offsets.add(i);
						break;
					}
				}
			}
		}
		
		// We now know the ranges for all the headers
		String[] splitHeaders = new String[offsets.size() + 1];
		
		int start = 0;
		for (int i = 0; i < splitHeaders.length-1; i++)
		{
			splitHeaders[i] = headers.substring(start, offsets.get(i));
			start = offsets.get(i) + 1;
		}
		// The last segment runs to the end of the string. With no splitting commas it is the whole
		// input.
		splitHeaders[offsets.size()] = headers.substring(start, headers.length());
		
		for (int i =0; i < splitHeaders.length; i++)
		{
			String item = splitHeaders[i];
			// An item that fails to parse is skipped, and the remaining items are still applied.
			try
			{
				Cookie cookie = new Cookie(item);
				if (cookie.domain == null)
					cookie.host = host;
				// A cookie with an existing name is replaced or removed only when the paths match
				// ignoring case (or both are missing) and any given domain matches. Otherwise the new
				// cookie is dropped.
				if (cookies.containsKey(cookie.name))
				{
					Cookie old = (Cookie)cookies.get(cookie.name);
					
					// Check if the paths match
					if (cookie.path == null ? old.path == null : cookie.path.equalsIgnoreCase(old.path))
					{
						// If cookie has domain then it must match
						if (cookie.domain != null && !cookie.domain.equalsIgnoreCase(old.domain))
							continue;
						
						// The cookie is the one we had; a max age of 0 removes it
						if (cookie.maxAge != null && cookie.maxAge.equals("0"))
							// The cookie has expired
							cookies.remove(cookie.name);
						else
							// The cookie hasn't expired so replace it
							cookies.put(cookie.name, cookie);
					}
				}
				// A max age of 0 for a name the jar doesn't hold has nothing to remove
				else if (cookie.maxAge == null || !cookie.maxAge.equals("0"))
					cookies.put(cookie.name, cookie);
			}
			catch (Exception e) {}
		}
	}

	
	/**
	 * Build the cookie header for the cookies matching the host and path of the connection.
	 */
	public final String getCookieHeader(HttpConnection connection)
	{
		String host = connection.getHost();
		String path = connection.getFile();
		StringBuffer buf = new StringBuffer();
		for (Enumeration e = cookies.elements(); e.hasMoreElements();)
		{
			Cookie cookie = (Cookie)e.nextElement();
			
			// Strip a leading '.' from the domain before matching it against the host
			String domain = cookie.domain;
			// The length check keeps a lone "." as the domain.
			if (domain != null && domain.length() > 1 && domain.startsWith("."))
				domain = domain.substring(1);
			
			boolean sameDomain = true;
			boolean samePath = true;
			
			// The path matches by prefix and the host by suffix. A null path matches anything; a
			// cookie without a domain matches only the host that set it.
			if (cookie.path != null && !path.startsWith(cookie.path))
				samePath = false;
			
			if (domain != null ? !host.endsWith(domain) : !host.equalsIgnoreCase(cookie.host))
				sameDomain = false;
			
			if (!sameDomain || !samePath)
				continue;
			
			// The output looks like "a=1; b=2", in Hashtable enumeration order.
			if (buf.length() > 0)
				buf.append("; ");
			buf.append(cookie.name).append("=").append(cookie.value);
		}
		
		return new String(buf);
	}
	
}
