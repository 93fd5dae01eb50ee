/*
 * Looks up keypad symbols. getSymbol returns a row from the current table's primary or secondary
 * array, and charAt returns the first char of a primary row. The table is static and shared, so
 * setTable changes the results for every caller.
 */
package unnamed;

public final class CharSymbols {

	private static SymbolTable table = new SymbolTable();

	/**
	 * Replaces the keypad table that getSymbol and charAt read, by default the SymbolTable one.
	 */
	public static void setTable(SymbolTable table) {
		CharSymbols.table = table;
	}

	public static final char[] SYMBOLS = new char[] { '.', ',', ':', ';', '@', '/', '"', '\'', '(', ')', '[', ']', '{', '}', '^', '/', '\\', '?', '\u00BF', '!', '\u00A1', '+', '-', '*', '=', '<', '>', '#', '%', '$',
			'\u00A3', '&', '\u00A9', '\u00B0', '|', '_', '1' };

	private static final char[] NONE = new char[] { '\0' };

	static {
		// Loads the resource class.
		Resources.class.getClass();
	}

	/**
	 * Strategy 1 picks primary and any other value picks secondary. An out-of-range position
	 * returns null.
	 */
	public static final char[] getSymbol(int position, byte strategy) {
		char[] symbols = null;
		if( strategy == 1 ) {
			if( position >= 0 && position < table.primary.length ) {
				symbols = table.primary[position];
			}
		} else {
			if( position >= 0 && position < table.secondary.length ) {
				symbols = table.secondary[position];
			}
		}
		return symbols;
	}

	public static final char[] getSymbols() {
		return SYMBOLS;
	}

	/**
	 * An out-of-range position gives char 0. A primary row must hold at least one char.
	 */
	public static final char charAt(int position) {
		if( position >= 0 && position < table.primary.length ) {
			return table.primary[position][0];
		}
		return 0;
	}
}
