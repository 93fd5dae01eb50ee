/*
 * Endless Enumeration that returns, on every call, the same ContentSize element built with it;
 * getOwner exposes the TextBlock it was created for.
 */
package unnamed;

import java.util.Enumeration;

final class ElementEnumeration implements Enumeration
{
	private Bitmap element;
	private final TextBlock owner;

	ElementEnumeration(TextBlock textBlock)
	{
		this.owner = textBlock;
		this.element = new ContentSize(this);
	}

	public final Object nextElement()
	{
		return this.element;
	}

	public final boolean hasMoreElements()
	{
		return true;
	}

	static TextBlock getOwner(ElementEnumeration enumeration)
	{
		return enumeration.owner;
	}
}
