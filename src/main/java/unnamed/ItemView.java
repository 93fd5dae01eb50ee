package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A block of consecutive lines of the owner's text, laid out as a single component.
 */
final class ItemView extends Component
{
	private int offset;
	private int count;
	private final FillUtil owner;

	ItemView(FillUtil owner, Bitmap item, int offset, int count)
	{
		// The height spans count lines with spacing only between them. For example, 3 lines of
		// height 10 with spacing 2 give 3*12-2 = 34.
		this.owner = owner;
		// The height of count lines separated by the owner's spacing
		this.setHeight(count * (FillUtil.getLineSpacing(owner) + FillUtil.getMeasurer(owner).getLineHeight()) - FillUtil.getLineSpacing(owner));
		this.setWidth(item.getWidth());
		
		this.offset = offset;
		this.count = count;
	}

	public final void paint(Graphics g)
	{
		TextLayout.drawWrapped(g, FillUtil.getText(owner), offset, count, getX(), getY(), getWidth2(), FillUtil.getAlign(owner), FillUtil.getMeasurer(owner), FillUtil.getLineSpacing(owner));
	}
}
