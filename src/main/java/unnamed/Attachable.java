package unnamed;

/**
 * A Bitmap to which another Bitmap can be attached with a flag.
 */
public interface Attachable extends Bitmap
{
	/**
	 * The meaning of value is left to each implementation.
	 */
	void attach(Bitmap displayable, boolean value);
}
