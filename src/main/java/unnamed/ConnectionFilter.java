/*
 * Routes HTTP connections through wrappers that share one cookie jar: wrap picks the wrapper by
 * connection type, and storeCookies copies each Set-Cookie response header into the jar, keyed by
 * host.
 */
package unnamed;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;

public final class ConnectionFilter {
 
 /**
  * Cookie container.
  */
 private CookieJar jar;

 public ConnectionFilter() {
  jar = new CookieJar();
 }
 
 public final HttpConnection wrap(final HttpConnection connection) throws java.io.IOException {
  if (connection instanceof HttpsConnection) {
   return new SecureConnection(connection, this, jar);
  } else {
   return new HttpConnectionWrapper(connection, this, jar);
  }
 }
 
 static void storeCookies(final ConnectionFilter filter,
   final HttpConnection con) throws java.io.IOException {
  String headerName;
  // Walks header indices from 0 until a null key comes back, so repeated Set-Cookie headers are
  // each stored.
  for (int i = 0; (headerName = con.getHeaderFieldKey(i)) != null; i++) {
   if (headerName.equalsIgnoreCase("Set-Cookie")) {
    filter.jar.setCookies(con.getHeaderField(i), con.getHost());
   }
  }
 }
 
}
