package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

/**
 * Delegating HttpConnection. The first call that reads the response passes the connection to
 * ConnectionFilter.storeCookies, exactly once.
 */
class HttpConnectionWrapper implements HttpConnection {
    HttpConnection connection;
    private ConnectionFilter owner;
    private boolean cookiesSent;
    
    /**
     * The Cookie header is set before any other use of the connection. Without a jar, no header is
     * added.
     */
    public HttpConnectionWrapper(HttpConnection connection, ConnectionFilter owner, CookieJar cookieJar) throws IOException {
	this.connection = null;
	this.owner = null;
	this.cookiesSent = false;
	this.connection = connection;
	this.owner = owner;
	if (cookieJar != null) {
	    setRequestProperty("Cookie", cookieJar.getCookieHeader(connection));
	}
    }
    
    /**
     * cookiesSent ensures the response is handled once, however many response getters are called.
     */
    private void sendCookiesOnce() throws IOException {
	if (!cookiesSent) {
	    ConnectionFilter.storeCookies(owner, connection);
	    cookiesSent = true;
	}
    }
    
    /**
     * Request-side methods pass straight through without response handling, because the request
     * may still be in setup.
     */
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
	sendCookiesOnce();
	return connection.getResponseMessage();
    }
    
    public int getResponseCode() throws IOException {
	sendCookiesOnce();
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
	sendCookiesOnce();
	return connection.getLastModified();
    }
    
    public String getHost() {
	return connection.getHost();
    }
    
    public String getHeaderFieldKey(int index) throws IOException {
	sendCookiesOnce();
	return connection.getHeaderFieldKey(index);
    }
    
    public int getHeaderFieldInt(String key, int defaultValue) throws IOException {
	sendCookiesOnce();
	return connection.getHeaderFieldInt(key, defaultValue);
    }
    
    public long getHeaderFieldDate(String key, long defaultValue) throws IOException {
	sendCookiesOnce();
	return connection.getHeaderFieldDate(key, defaultValue);
    }
    
    public String getHeaderField(int index) throws IOException {
	sendCookiesOnce();
	return connection.getHeaderField(index);
    }
    
    public String getHeaderField(String key) throws IOException {
	sendCookiesOnce();
	return connection.getHeaderField(key);
    }
    
    public String getFile() {
	return connection.getFile();
    }
    
    public long getExpiration() throws IOException {
	sendCookiesOnce();
	return connection.getExpiration();
    }
    
    public long getDate() throws IOException {
	sendCookiesOnce();
	return connection.getDate();
    }
    
    /**
     * Type, encoding and length skip response handling, unlike the header getters.
     */
    public String getType() {
	return ((ContentConnection) connection).getType();
    }
    
    public String getEncoding() {
	return ((ContentConnection) connection).getEncoding();
    }
    
    public long getLength() {
	return ((ContentConnection) connection).getLength();
    }
    
    public InputStream openInputStream() throws IOException {
	sendCookiesOnce();
	return ((InputConnection) connection).openInputStream();
    }
    
    public DataInputStream openDataInputStream() throws IOException {
	sendCookiesOnce();
	return ((InputConnection) connection).openDataInputStream();
    }
    
    /**
     * close skips response handling, so a connection closed unread never reaches the filter.
     */
    public void close() throws IOException {
	((Connection) connection).close();
    }
    
    /**
     * Output streams open without response handling, so a body can be written before the response
     * is read.
     */
    public OutputStream openOutputStream() throws IOException {
	return ((OutputConnection) connection).openOutputStream();
    }
    
    public DataOutputStream openDataOutputStream() throws IOException {
	return ((OutputConnection) connection).openDataOutputStream();
    }
}
