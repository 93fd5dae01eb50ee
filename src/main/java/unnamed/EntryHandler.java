package unnamed;

/**
 * Opens what a list row stands for: a record (RecordItem) or a category title (TitleItem).
 */
public interface EntryHandler {

    public void open(Object data);
}
