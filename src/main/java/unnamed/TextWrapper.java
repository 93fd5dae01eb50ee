package unnamed;

/**
 * Wraps a text into an array of boxes; see LineBuilder.layout.
 */
public final class TextWrapper {

    public static ArrayHolder wrap(TextLines text, Object[] boxes, TextMeasurer measurer, int spacing) {
        ItemList list = new ItemList(0);
        list.setAll(boxes);
        return LineBuilder.layout(text, list.elements(), measurer, spacing);
    }
}
