package unnamed;

/**
 * The characters of the phone keys 0 to 9, in multi-tap order: primary holds the capitals,
 * secondary the small letters. Each entry ends in the key's digit.
 */
public final class SymbolTable {

    public final char[][] primary = new char[][] {
            " 0".toCharArray(), ".,?!1".toCharArray(), "ABC2".toCharArray(), "DEF3".toCharArray(),
            "GHI4".toCharArray(), "JKL5".toCharArray(), "MNO6".toCharArray(), "PQRS7".toCharArray(),
            "TUV8".toCharArray(), "WXYZ9".toCharArray() };

    public final char[][] secondary = new char[][] {
            " 0".toCharArray(), ".,?!1".toCharArray(), "abc2".toCharArray(), "def3".toCharArray(),
            "ghi4".toCharArray(), "jkl5".toCharArray(), "mno6".toCharArray(), "pqrs7".toCharArray(),
            "tuv8".toCharArray(), "wxyz9".toCharArray() };
}
