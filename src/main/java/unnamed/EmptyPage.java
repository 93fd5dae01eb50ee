package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A view shown when there are no elements to display.
 */
public final class EmptyPage extends PreparedView
{
	/**
	 * The text drawn by this view
	 */
	private WrappedText message = new WrappedText(Assets.fontText);
	
	protected final void renderContent(Graphics g)
	{
		message.paint(g);
	}

	protected final void onRelease() {}
	
	protected final void onSizeChanged(int newWidth)
	{
		message.setText("Nessun elemento da visualizzare");
		
		message.setWrapWidth(newWidth);
		// There is a 4-pixel margin on each side. The height is 1.5 times the text height, with
		// the text centred: text 20 high gives height 30 and y 5.
		width = newWidth - 4 - 4;
		this.height = (int)(message.getHeight() * 1.5);
		int offsetY = (this.height - message.getHeight()) >> 1;
		message.setY(offsetY);
		message.setX(4);
	}
}
