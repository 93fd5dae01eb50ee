package unnamed;

import java.util.Vector;

/**
 * Splits a Set-Cookie value into its ';'-separated parts.
 */
final class CookieParts {

    /**
     * The parts are not trimmed, and empty ones are kept: "a=1; Path=/;" gives "a=1", " Path=/"
     * and "".
     */
    static String[] split(String setCookie) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = setCookie.indexOf(';', start)) >= 0) {
            parts.addElement(setCookie.substring(start, end));
            start = end + 1;
        }
        parts.addElement(setCookie.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
