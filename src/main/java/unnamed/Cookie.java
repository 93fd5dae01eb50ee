/*
 * Parses one Set-Cookie header value into fields. The first part gives the name and value, and
 * later parts are matched case-insensitively against known attribute names, with unknown ones
 * ignored. toString lists the parsed fields.
 */
package unnamed;

final class Cookie {

  public String value;
  public String name;
  public String domain;
  public String maxAge;
  private String secure;
  public String path;
  /**
   * The host that set a cookie without Domain: the cookie goes back to that host alone.
   */
  public String host;
  private String expires;
  private boolean httpOnly;

  public Cookie(String setCookie) {
    this.httpOnly = false;
    try {
      String[] cookie = CookieParts.split(setCookie);

      // If the first part has no '=', indexOf returns -1 and substring throws, and the catch below
      // passes that exception on.
      int equal = cookie[0].indexOf('=');

      this.name = cookie[0].substring(0, equal).trim();
      // For example, "sid = abc" gives name "sid" and value "abc" once both are trimmed.
      this.value = cookie[0].substring(equal + 1).trim();

      for (int i = 1; i < cookie.length; ++i) {
        String part = cookie[i].trim();
        // Parsing ends at the first blank part, so any attributes after it are never read.
        if (part.length() == 0)
          break;
        // HttpOnly only counts when it forms the whole part, in any letter case.
        if (part.equalsIgnoreCase("Httponly")) {
          this.httpOnly = true;
        } else {
          // An attribute without '=', such as the Secure flag, has an empty value.
          equal = part.indexOf('=');
          String name = equal < 0 ? part : part.substring(0, equal).trim();
          String value = equal < 0 ? "" : part.substring(equal + 1).trim();
          // A repeated attribute overwrites the value stored by its earlier occurrence.
          if (name.equalsIgnoreCase("Max-Age")) {
            this.maxAge = value;
          } else if (name.equalsIgnoreCase("Path")) {
            this.path = value;
          } else if (name.equalsIgnoreCase("Secure")) {
            this.secure = value;
          } else if (name.equalsIgnoreCase("Domain")) {
            this.domain = value;
          } else if (name.equalsIgnoreCase("Expires")) {
            this.expires = value;
          }
        }
      }
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * Builds a space-separated name=value listing in which null fields print as "null"; maxAge and
   * host are left out.
   */
  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("name=").append(this.name);
    sb.append(" value=").append(this.value);
    sb.append(" domain=").append(this.domain);
    sb.append(" path=").append(this.path);
    sb.append(" expires=").append(this.expires);
    sb.append(" secure=").append(this.secure);
    sb.append(" httpOnly=").append(this.httpOnly);
    return sb.toString();
  }
}
