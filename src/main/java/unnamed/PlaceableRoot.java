package unnamed;

/**
 * Implementers need only the members Element declares.
 */
public interface PlaceableRoot extends Element
{
	// Marker interface; declares no members
}
