package unnamed;

/**
 * The favourites page ("Preferiti"). The saved records live in a record store on the device; the
 * list shows them as headline rows, and a row opens its article like any headline. The list
 * screen removes the focused one through RemoveFavoriteAction.
 */
public final class SavedArticlesPage extends ScreenContext implements EventListener {

    private static SavedArticlesPage instance;

    /** The saved records, in the order they were saved. */
    private final RecordList records;

    /**
     * No feed type: the list is filled from the record store, not from the network.
     */
    private SavedArticlesPage() throws Exception {
        super(null, "Preferiti");
        records = new RecordList("preferiti", RecordData.class);
    }

    /**
     * The record store is read on the first call. A store that cannot be read is thrown as a
     * RuntimeException.
     */
    public static synchronized SavedArticlesPage getInstance() {
        if (instance == null) {
            try {
                instance = new SavedArticlesPage();
            } catch (Exception e) {
                throw new RuntimeException(e.toString());
            }
        }
        return instance;
    }

    /**
     * Saves record unless a record with its key is saved already.
     */
    public static void save(RecordData record) {
        SavedArticlesPage page = getInstance();
        synchronized (page.records) {
            if (!page.records.contains(record)) {
                page.records.add(record);
                page.store();
            }
        }
    }

    /**
     * Removes record and shows the rest. When none is left the home page opens, since an empty
     * favourites page is never shown.
     */
    public final void remove(RecordData record) {
        synchronized (records) {
            records.remove(record);
            store();
        }
        if (isEmpty()) {
            HomeController.getInstance().showHome();
        } else {
            fill();
        }
    }

    public final boolean isEmpty() {
        return records.isEmpty();
    }

    /**
     * The list removes one article at a time, the focused one, so its tab is never open.
     */
    public final boolean isMultiSelect() {
        return false;
    }

    private void store() {
        try {
            records.save();
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    protected final ListScreenBase createList() {
        return new FavoriteRemoveScreen(this);
    }

    /**
     * Runs on a pool thread: the list gets the saved records.
     */
    public final void onEnter() {
        fill();
    }

    /**
     * A header, then one row per saved record.
     */
    private void fill() {
        ItemList rows = new ItemList();
        rows.add(new HeaderItem());
        synchronized (records) {
            for (int i = 0; i < records.size(); i++) {
                rows.add(new RecordItem((RecordData) records.get(i), this));
            }
        }
        list.listView.setItems(rows);
        list.refresh();
    }

    /**
     * A row opens its article.
     */
    public final void handleEvent(Object source) {
        open(((RecordItem) source).getData());
    }

    /**
     * Back from the list itself leaves the favourites for the home page.
     */
    public final void goBack() {
        if (getCurrentView() == list) {
            HomeController.getInstance().showHome();
        } else {
            super.goBack();
        }
    }
}
