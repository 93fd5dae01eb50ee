/*
 * Endless enumeration that yields a header object first and then, on every later call, a new
 * Bounds for one page row. hasMoreElements always returns true, so callers must decide when to
 * stop.
 */
package unnamed;

import java.util.Enumeration;

final class PageEnumeration implements Enumeration {

    private boolean first;
    private int rowHeight;
    private final TextMeasurer measurer;
    private final HeaderSource headerSource;
    private final CompositeWidget container;

    PageEnumeration(final CompositeWidget container, final TextMeasurer measurer, final HeaderSource headerSource) {
        this.container = container;
        this.measurer = measurer;
        this.headerSource = headerSource;
        first = true;
        // Each row is four line heights tall: a left shift by 2 multiplies by 4, so a 12-pixel
        // line gives 48.
        rowHeight = this.measurer.getLineHeight() << 2;
    }

    public final Object nextElement() {
        if (first) {
            first = false;
            return headerSource.createHeader();
        }
        /* pages have padding on both sides */
        return new Bounds(0, 0, container.getWidth() - 4 - 4,
                rowHeight);
    }

    public final boolean hasMoreElements() {
        return true;
    }

}
