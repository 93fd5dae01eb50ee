package unnamed;

/**
 * Sorts the chars of a text into classes: typeA tells where a line may break, typeB what gap
 * follows the glyph (read by TextMeasurer.getSpacingBefore). Only plain Latin text is known,
 * whose glyphs never join their neighbours.
 */
public final class CharClassifier {

    /** typeA: letter, digit or sign; a line does not break after it. */
    static final byte OTHER = 0;
    /** typeA: space; a line may break after it, and it may stick out past the line width. */
    static final byte SPACE = 1;
    /** typeA: hyphen; a line may break after it. */
    static final byte HYPHEN = 2;
    /** typeA: newline; the line always ends after it. */
    static final byte NEWLINE = 3;

    /** typeB: the glyph is followed by the font's full gap. */
    static final byte GAP_FULL = -96;
    /** typeB: nothing follows the char (control chars have no glyph). */
    static final byte GAP_NONE = -64;

    /**
     * Fills typeA and typeB, which run parallel to chars. Ordinary chars get 0 in both.
     */
    public static void classify(char[] chars, byte[] typeA, byte[] typeB) {
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == ' ') {
                typeA[i] = SPACE;
                typeB[i] = GAP_FULL;
            } else if (c == '-') {
                typeA[i] = HYPHEN;
            } else if (c == '\n') {
                typeA[i] = NEWLINE;
                typeB[i] = GAP_NONE;
            } else if (c < ' ') {
                typeB[i] = GAP_NONE;
            }
        }
    }

    /** Latin glyphs stand apart, so no class is drawn joined to the next char. */
    public static boolean linksToNext(byte type) {
        return false;
    }

    /** Latin glyphs stand apart, so no class is drawn joined to the previous char. */
    public static boolean linksToPrevious(byte type) {
        return false;
    }
}
