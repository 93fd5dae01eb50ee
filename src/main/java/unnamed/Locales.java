package unnamed;

import java.util.Hashtable;

/**
 * The known locales, by name.
 */
final class Locales {

    static final Hashtable table = new Hashtable();

    static {
        table.put("it", new LocaleInfo("it"));
    }
}
