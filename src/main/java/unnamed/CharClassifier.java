package unnamed;

/**
 * Sorts the chars of a text into classes: breakTypes tells where a line may break, gapTypes
 * what gap follows the glyph (read by TextMeasurer.getSpacingBefore). Only plain Latin text is
 * known, whose glyphs never join their neighbours.
 */
public final class CharClassifier {

    /** breakTypes: letter, digit or sign; a line does not break after it. */
    static final byte OTHER = 0;
    /** breakTypes: space; a line may break after it, and it may stick out past the line width. */
    static final byte SPACE = 1;
    /** breakTypes: hyphen; a line may break after it. */
    static final byte HYPHEN = 2;
    /** breakTypes: newline; the line always ends after it. */
    static final byte NEWLINE = 3;

    /** gapTypes: the glyph is followed by the font's full gap. */
    static final byte GAP_FULL = -96;
    /** gapTypes: nothing follows the char (control chars have no glyph). */
    static final byte GAP_NONE = -64;

    /**
     * Fills breakTypes and gapTypes, which run parallel to chars. Ordinary chars get 0 in both.
     */
    public static void classify(char[] chars, byte[] breakTypes, byte[] gapTypes) {
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == ' ') {
                breakTypes[i] = SPACE;
                gapTypes[i] = GAP_FULL;
            } else if (c == '-') {
                breakTypes[i] = HYPHEN;
            } else if (c == '\n') {
                breakTypes[i] = NEWLINE;
                gapTypes[i] = GAP_NONE;
            } else if (c < ' ') {
                gapTypes[i] = GAP_NONE;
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
