/*
 * Wraps a MIDP HttpConnection for cookie handling in both directions. The constructor adds the
 * jar's Cookie header while the request is still being set up, and every getter that needs
 * response data goes through storeCookiesOnce first. Request setup, URL parts, request properties
 * and the output streams forward untouched, so a request body can be written without triggering
 * cookie storage.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

/**
 * Delegating HttpConnection. The first call that reads the response passes the connection to
 * ConnectionFilter.storeCookies, exactly once.
 */
class HttpConnectionWrapper implements HttpConnection {
    HttpConnection connection;
    private ConnectionFilter owner;
    private boolean cookiesStored;
    
    public HttpConnectionWrapper(HttpConnection connection, ConnectionFilter owner, CookieJar cookieJar) throws IOException {
	this.connection = null;
	this.owner = null;
	this.cookiesStored = false;
	this.connection = connection;
	this.owner = owner;
	// With no jar, the request goes out without a Cookie header.
	if (cookieJar != null) {
	    // HttpConnection accepts request properties only in its setup state, so the header is set
	    // here, before any response getter can move the connection to connected.
	    setRequestProperty("Cookie", cookieJar.getCookieHeader(connection));
	}
    }
    
    /**
     * cookiesStored ensures the response is handled once, however many response getters are called.
     */
    private void storeCookiesOnce() throws IOException {
	if (!cookiesStored) {
	    ConnectionFilter.storeCookies(owner, connection);
	    // The flag is set only after storeCookies returns, so if it throws, the next response
	    // getter tries again.
	    cookiesStored = true;
	}
    }
    
    public void setRequestProperty(String key, String value) throws IOException {
	connection.setRequestProperty(key, value);
    }
    
    public void setRequestMethod(String method) throws IOException {
	connection.setRequestMethod(method);
    }
    
    public String getURL() {
	return connection.getURL();
    }
    
    public String getResponseMessage() throws IOException {
	// In HttpConnection each response getter moves the connection from setup to connected, so
	// whichever of them runs first has the response headers available for storeCookiesOnce.
	storeCookiesOnce();
	return connection.getResponseMessage();
    }
    
    public int getResponseCode() throws IOException {
	storeCookiesOnce();
	return connection.getResponseCode();
    }
    
    public String getRequestProperty(String key) {
	return connection.getRequestProperty(key);
    }
    
    public String getRequestMethod() {
	return connection.getRequestMethod();
    }
    
    public String getRef() {
	return connection.getRef();
    }
    
    public String getQuery() {
	return connection.getQuery();
    }
    
    public String getProtocol() {
	return connection.getProtocol();
    }
    
    public int getPort() {
	return connection.getPort();
    }
    
    public long getLastModified() throws IOException {
	storeCookiesOnce();
	return connection.getLastModified();
    }
    
    public String getHost() {
	return connection.getHost();
    }
    
    public String getHeaderFieldKey(int index) throws IOException {
	storeCookiesOnce();
	return connection.getHeaderFieldKey(index);
    }
    
    public int getHeaderFieldInt(String key, int defaultValue) throws IOException {
	storeCookiesOnce();
	return connection.getHeaderFieldInt(key, defaultValue);
    }
    
    public long getHeaderFieldDate(String key, long defaultValue) throws IOException {
	storeCookiesOnce();
	return connection.getHeaderFieldDate(key, defaultValue);
    }
    
    public String getHeaderField(int index) throws IOException {
	storeCookiesOnce();
	return connection.getHeaderField(index);
    }
    
    public String getHeaderField(String key) throws IOException {
	storeCookiesOnce();
	return connection.getHeaderField(key);
    }
    
    public String getFile() {
	return connection.getFile();
    }
    
    public long getExpiration() throws IOException {
	storeCookiesOnce();
	return connection.getExpiration();
    }
    
    public long getDate() throws IOException {
	storeCookiesOnce();
	return connection.getDate();
    }
    
    public String getType() {
	return connection.getType();
    }
    
    public String getEncoding() {
	return connection.getEncoding();
    }
    
    public long getLength() {
	return connection.getLength();
    }
    
    public InputStream openInputStream() throws IOException {
	storeCookiesOnce();
	return connection.openInputStream();
    }
    
    public DataInputStream openDataInputStream() throws IOException {
	storeCookiesOnce();
	return connection.openDataInputStream();
    }
    
    public void close() throws IOException {
	// Closing does not go through storeCookiesOnce, so a connection closed before any response
	// getter runs stores no cookies.
	connection.close();
    }
    
    public OutputStream openOutputStream() throws IOException {
	// Output streams belong to the request, so they skip cookie storage and can be used before the
	// response is read.
	return connection.openOutputStream();
    }
    
    public DataOutputStream openDataOutputStream() throws IOException {
	return connection.openDataOutputStream();
    }
}
