/*
 * Mutable rectangle holding a position and size, which subclasses extend. Hit tests go through
 * DrawHelper.containsPoint, so the right and bottom edges are excluded.
 */
package unnamed;

public class Rect implements Bitmap {

	protected int x;
	protected int y;
	protected int width;
	protected int height;

	public Rect() {
	}

	public Rect(int boundsX, int boundsY, int width, int height) {
		this.width = width;
		this.height = height;
		this.x = boundsX;
		this.y = boundsY;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	/**
	 * Sizes are read through the getters, so a subclass overriding getWidth2 or getHeight2 is
	 * compared on those values; null gives false and the same object gives true.
	 */
	public final boolean sameBounds(final Bitmap other) {
		if (other == null) {
			return false;
		}
		if (this == other) {
			return true;
		}
		return getHeight2() == other.getHeight2()
				&& getWidth2() == other.getWidth2()
				&& x == other.getX()
				&& y == other.getY();
	}

	public String toString() {
		return super.toString() + "\tX=" + x + " Y=" + y + " Width=" + width + " Height=" + height;
	}

	public int getWidth2() {
		return width;
	}

	public int getHeight2() {
		return height;
	}

	protected void setWidth(int width) {
		this.width = width;
	}

	protected void setHeight(int height) {
		this.height = height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * A 10-wide rect at x 0 contains px 9 but not px 10.
	 */
	public boolean containsPoint(int px, int py) {
		return DrawHelper.containsPoint(this, px, py);
	}

}
