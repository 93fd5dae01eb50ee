/*
 * Bitmap that reports sizes from the TextBlock owning an ElementEnumeration. The width is the
 * block's width, and the height is two lines of the block's font, for example line height 12 gives
 * 24.
 */
package unnamed;

final class ContentSize implements Bitmap {

    private final ElementEnumeration owner;

    ContentSize(ElementEnumeration owner) {
        this.owner = owner;
    }

    public final int getWidth2() {
        return ElementEnumeration.getOwner(owner).getWidth2();
    }

    public final int getHeight2() {
        TextBlock textBlock = ElementEnumeration.getOwner(owner);

        return TextBlock.getFont(textBlock).getLineHeight() << 1;
    }
}
