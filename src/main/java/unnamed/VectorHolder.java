/*
 * Declares only a public constructor, which creates a Vector of initial capacity three.
 */
package unnamed;

import java.util.Vector;

public class VectorHolder
{
	public VectorHolder()
	{
		new Vector(3);
	}
}
