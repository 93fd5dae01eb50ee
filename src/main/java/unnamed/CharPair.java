package unnamed;

/**
 * A pair of characters with an associated byte array.
 */
final class CharPair
{
    /**
     * The left component of this pair
     */
	char first;
	
    /**
     * The right component of this pair
     */
	char second;
	
    /**
     * The bytes associated with this pair
     */
	byte[] bytes;
}
