package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * DrawHelper, should deal with animation and drawing state. 
 */
public final class DrawHelper {
	private byte state = STATE_ONESHOT;
	private static final byte STATE_ONESHOT = 1;
	private static final byte STATE_PINGPONG = 3;

	private boolean reversing;
	private int maxSteps = 8;
	private int step;
	private TimerTask task;
	private boolean enabled;

	/**
	 * draw the img repeatedly over max pixels starting at x.
	 * 
	 * @return the x position after the drawn strip
	 */
	public static final int drawTiled(	final Graphics g,
										final Image img,
										int x,
										final int y,
										final int max) {
		// With an image 10 wide and max 25, full copies are drawn at x and x+10, then a 5-pixel
		// slice.
		final int startX = x;
		final int imgWidth = img.getWidth();

		final int lastX = x + max - imgWidth;
		for (; x <= lastX; x += imgWidth) {
			g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
		}
		final int rest = max - (x - startX);
		if (rest > 0) {
			final int imgHeight = img.getHeight();
			g.drawRegion(img, 0, 0, rest, imgHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
		}
		return startX + max;
	}

	public static final void drawRegion(Graphics graphics, Image buffer, Bitmap r, int x, int y) {
		int imgY = r.getY();
		int imgX = r.getX();
		int height = r.getHeight2();
		int width = r.getWidth2();
		graphics.drawRegion(buffer, imgX, imgY, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static final boolean containsPoint(Bitmap r, int x, int y) {
		if (r == null) {
			return false;
		}
		final int rectY = r.getY();
		final int rectX = r.getX();
		int rectWidth = r.getWidth2();
		int rectHeight = r.getHeight2();
		// Right and bottom edges are exclusive, and a null region contains nothing.
		if (x >= rectX && x < rectX + rectWidth) {
			if (y >= rectY && y < rectY + rectHeight) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Halves round down: 2.5 gives 2, 2.6 gives 3.
	 */
	private static final int scaleRound(final int source, final float ratio) {
		final float result = ratio * source;
		final int intResult = (int) Math.floor(result);
		if (result > (intResult + 0.5)) {
			return intResult + 1;
		}
		return intResult;
	}

	/**
	 * Scale a source int according to the current display's ratio
	 * 
	 * @param source
	 *            the int to scale
	 * @return the scaled (rounded) number
	 */
	public static final int scaleWidth(int source) {
		return scaleRound(source, App.canvas.getScaleX());
	}

	/**
	 * Scale a source int according to the current display's ratio
	 * 
	 * @param source
	 *            the int to scale
	 * @return the scaled (rounded) number
	 */
	public static final int scaleHeight(int source) {
		return scaleRound(source, App.canvas.getScaleY());
	}

	public static final void setClipRect(Graphics graphics, Bitmap region) {
		graphics.setClip(region.getX(), region.getY(), region.getWidth2(), region.getHeight2());
	}

	public static final int[] interpolateColors(final int fromRGB, final int toRGB, final int segments) {
		final int[] result = new int[segments];
		final int r = fromRGB >>> 24;
		final int g = fromRGB >>> 16 & 0xFF;
		final int b = fromRGB >>> 8 & 0xFF;
		final int a = fromRGB & 0xFF;

		
		// Steps are divided by segments - 2, so entry segments - 2 already reaches toRGB. With 5
		// segments, entries 3 and 4 both equal toRGB. Channel values are truncated, not rounded.
		final float dr = ((float) (toRGB >>> 24) - r) / (segments - 2);
		final float dg = ((float) (toRGB >>> 16 & 0xFF) - g) / (segments - 2);
		final float db = ((float) (toRGB >>> 8 & 0xFF) - b) / (segments - 2);
		final float da = ((float) (toRGB & 0xFF) - a) / (segments - 2);

		result[0] = fromRGB;
		float finalr = r;
		float finalg = g;
		float finalb = b;
		float finala = a;
		
		for (int i = 1; i < segments - 1; i++) {
			finalr += dr;
			finalg += dg;
			finalb += db;
			finala += da;

			result[i] = (int) finalr << 24
						| ((int) finalg) << 16
						| ((int) finalb) << 8
						| ((int) finala);
		}
		result[segments - 1] = toRGB;
		return result;
	}

	public DrawHelper() {
		state = STATE_ONESHOT;
	}

	/**
	 * advance animation state
	 * 
	 * @return false once a non-repeating animation has reached its end
	 */
	private synchronized boolean advanceStep() {
		// Ping-pong with maxSteps 8 counts 0 to 7, then jumps to 6 and counts down to 0, then goes
		// to 1. State ONESHOT wraps back to 0. Any other state stops at maxSteps - 2 and returns
		// false.
		if (state == STATE_PINGPONG) {
			if (reversing) {
				if (step == 0) {
					reversing = false;
					step++;
				} else {
					step--;
				}
			} else {
				step++;
				if (step >= maxSteps) {
					step -= 2;
					reversing = true;
				}
			}
			return true;
		}
		step++;
		if (step < maxSteps) {
			return true;
		}
		if (state == STATE_ONESHOT) {
			step = 0;
		} else {
			step--;
			step--;
			return false;
		}
		return true;
	}

	/** the current animation step, used to pick the image state */
	public final synchronized int getStep() {
		return step;
	}

	public final synchronized void start(final Bitmap parent) {
		stop();
		// Any earlier task is cancelled first, so one timer ticks at a time: first after 800 ms,
		// then every 800 ms.
		task = new CallbackTask(this, parent);
		ThreadPool.scheduleRepeating(task, 800L, 800L);
	}

	public final synchronized void stop() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		// stop also clears enabled, so a restart needs setEnabled again.
		reversing = false;
		enabled = false;
		step = 0;
	}

	private synchronized void onTick() {
		// A tick that arrives after stop cleared the task leaves the step unchanged.
		if (task != null) {
			advanceStep();
		}
	}

	public final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	static boolean isEnabled(DrawHelper helper) {
		return helper.enabled;
	}

	static void tickOf(DrawHelper helper) {
		helper.onTick();
	}
}
