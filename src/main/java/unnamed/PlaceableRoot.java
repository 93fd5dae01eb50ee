package unnamed;

/**
 * Implementers need only the members Bitmap declares.
 */
public interface PlaceableRoot extends Bitmap
{
	// Marker interface; declares no members
}
