package unnamed;

final class ChunkState {
    int[][] intTable;
    byte[] dataA;
    byte[] dataB;
    byte[] dataC;
    char charA;
    char charB;
    int[][] intTable2;
    
    ChunkState() {
    }
    
    /**
     * Shares every array with src except intTable2, which is a new outer array of
     * src.intTable.length null rows.
     */
    static ChunkState copyOf(ChunkState src) {
	ChunkState state = new ChunkState();
	state.intTable2 = new int[src.intTable.length][];
	state.intTable = src.intTable;
	state.dataA = src.dataA;
	state.dataB = src.dataB;
	state.dataC = src.dataC;
	state.charA = src.charA;
	state.charB = src.charB;
	return state;
    }
}
