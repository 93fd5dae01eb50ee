package unnamed;

/**
 * The sections page. A section row opens the section's headlines; in those, a record opens its
 * article.
 */
public final class SectionScreen extends ScreenContext {

    public SectionScreen() {
        super("sezioni", "Sezioni");
    }

    /**
     * A section record stands for its code, which opens like a category title.
     */
    public final void open(Object data) {
        if (getCurrentView() == list && data instanceof RecordData) {
            data = ((RecordData) data).getKey();
        }
        super.open(data);
    }
}
