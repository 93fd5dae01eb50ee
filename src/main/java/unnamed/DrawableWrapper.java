/*
 * Component that paints one Bitmap at its own position and reports that Bitmap's size as its own.
 * The Bitmap comes from an Image, from a resource id through ResourceFactory, or is passed in
 * directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DrawableWrapper extends Component
{
	private Bitmap drawable;

	/**
	 * Leaves the drawable null, so setDrawable must run before any size query or paint.
	 */
	public DrawableWrapper()
	{
	}

	public DrawableWrapper(Image image)
	{
		this.drawable = new ImageRegion(image);
	}

	public DrawableWrapper(Bitmap drawable)
	{
		this.drawable = drawable;
	}

	public DrawableWrapper(short id)
	{
		this.drawable = ResourceFactory.createIcon(id);
	}

	public final int getWidth()
	{
		return this.drawable.getWidth();
	}

	public final int getHeight()
	{
		return this.drawable.getHeight();
	}

	public final void setDrawable(Bitmap drawable)
	{
		this.drawable = drawable;
	}

	public final void paint(Graphics g)
	{
		this.drawable.draw(getX(), getY(), g);
	}
}
