/*
 * Full-screen canvas that shows a splash image picked by orientation and reloaded on every size
 * change, with an optional identifier label.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
	private Image image;

	public SplashCanvas()
	{
		this.setFullScreenMode(true);
		this.loadSplashImage();
	}

	private void loadSplashImage()
	{
		// Wider-than-tall screens use the landscape resource; square or portrait screens use the
		// other one.
		if(super.getWidth() > super.getHeight())
		{
			this.image = ResourceFactory.getImage((short)-33);
		}
		else
		{
			this.image = ResourceFactory.getImage((short)-34);
		}

	}

	public final void paint(Graphics g)
	{
		g.drawImage(this.image, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Drawn only when this app property is set: a filled box at the bottom left, sized to the
		// text plus 2 pixels of padding on each side, with the text inset by 2.
		if(App.getApp().getAppProperty("OPENTECHENG-ShowId") != null)
		{
			Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			g.setFont(font);
			String idText = "6941_104_0K2LWT";
			int boxHeight = font.getHeight() + 4;
			int top = this.getHeight() - boxHeight;
			g.setColor(-1);
			g.fillRect(0, top, font.stringWidth(idText) + 4, boxHeight);
			g.setColor(-61424);
			g.drawString(idText, 2, top + 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	protected final void sizeChanged(int w, int h)
	{
		this.loadSplashImage();
		this.repaint();
	}
}
