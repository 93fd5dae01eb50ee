package unnamed;

/**
 * Fixed configuration values by index; 2 is the default language.
 */
final class ConfigValues {

    private static final String[] values = {null, null, "it"};

    static String get(int index) {
        return values[index];
    }
}
