package unnamed;

/**
 * Holds the locale whose text the application shows.
 */
final class TextTable {

    static LocaleInfo locale;

    static void setLocale(LocaleInfo info) {
        locale = info;
    }
}
