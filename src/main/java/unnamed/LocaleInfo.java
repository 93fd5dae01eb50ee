package unnamed;

/**
 * A locale the application knows, by its code.
 */
public final class LocaleInfo {

    public final String code;

    LocaleInfo(String code) {
        this.code = code;
    }
}
