package unnamed;

import java.io.IOException;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;
import javax.microedition.io.SecurityInfo;

/**
 * The HTTPS twin of HttpConnectionWrapper: the same cookie handling over an HttpsConnection.
 */
final class SecureConnection extends HttpConnectionWrapper implements HttpsConnection {

    public SecureConnection(HttpConnection connection, ConnectionFilter owner, CookieJar cookieJar) throws IOException {
        super(connection, owner, cookieJar);
    }

    /**
     * Like the request-side methods, this skips response handling.
     */
    public SecurityInfo getSecurityInfo() throws IOException {
        return ((HttpsConnection) connection).getSecurityInfo();
    }
}
