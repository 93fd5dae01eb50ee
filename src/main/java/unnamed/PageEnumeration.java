package unnamed;

import java.util.Enumeration;

final class PageEnumeration implements Enumeration {

    private boolean first;
    private int rowHeight;
    private final TextMeasurer items;
    private final HeaderSource headerSource;
    private final CompositeWidget container;

    PageEnumeration(final CompositeWidget container, final TextMeasurer items, final HeaderSource model) {
        this.container = container;
        this.items = items;
        this.headerSource = model;
        first = true;
        // Each page is four lines high; a line height of 12 gives 48.
        rowHeight = this.items.getLineHeight() << 2;
    }

    public final Object nextElement() {
        if (first) {
            first = false;
            return headerSource.createHeader();
        }
        /* pages have padding on both sides */
        final Bounds item = new Bounds(0, 0, container.getWidth() - 4 - 4,
                rowHeight);
        return item;
    }

    public final boolean hasMoreElements() {
        // The enumeration never ends. After the header it makes a new page on every call, so
        // callers must stop on their own.
        return true;
    }

}
