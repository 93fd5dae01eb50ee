package unnamed;

final class GlyphRange {
    int[][] glyphBits;
    byte[] heights;
    byte[] widths;
    byte[] yOffsets;
    char firstChar;
    char lastChar;
    int[][] pixelCache;
    
    GlyphRange() {
    }
    
    /**
     * Shares every array with src except pixelCache, which is a new outer array of
     * src.glyphBits.length null rows.
     */
    static GlyphRange copyOf(GlyphRange src) {
	GlyphRange state = new GlyphRange();
	state.pixelCache = new int[src.glyphBits.length][];
	state.glyphBits = src.glyphBits;
	state.heights = src.heights;
	state.widths = src.widths;
	state.yOffsets = src.yOffsets;
	state.firstChar = src.firstChar;
	state.lastChar = src.lastChar;
	return state;
    }
}
