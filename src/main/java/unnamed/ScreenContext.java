package unnamed;

/**
 * A page showing the list of one feed type and, from it, articles and second-level lists. The
 * type is what StrilloListRequest sends. Its screens are shown through display, which links them
 * back to the screen they cover, so goBack returns there.
 */
public class ScreenContext extends Page implements EntryHandler {

    /** The feed type of the page's own list. */
    private final String type;

    /** The title of the page's own list. */
    private final String title;

    /** The page's own list, built once by createList. */
    protected ListScreenBase list;

    /** The article screen, filled by UrlTask. */
    public ArticleScreen articles;

    /** The list a category title opens. */
    private ListScreenBase categoryList;

    /** The last request sent, and the one sent before the page was last opened. */
    private Task request;
    private Task previous;

    public ScreenContext(String type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Builds the page's own list. By default a headline list.
     */
    protected ListScreenBase createList() {
        return new EntryListView(this);
    }

    /**
     * Builds the second-level screen of a subclass. Runs once, after createList.
     */
    public void initScreen() {
    }

    /**
     * Runs on the UI thread before the page opens: the screens are created once, and the list
     * becomes the current view.
     */
    public void prepare() {
        if (list == null) {
            list = createList();
            articles = new ArticleScreen(this);
            categoryList = new EntryListView(this);
            initScreen();
        }
        previous = request;
        showView(list);
    }

    /**
     * Runs on a pool thread: loads the page's feed into its list behind the waiting layer.
     */
    public void onEnter() {
        load(type, title, list);
    }

    /**
     * Stops the request of the page's previous showing. HomeController calls it right after
     * opening the page, so the load that onEnter starts on the pool is left running.
     */
    public void onExit() {
        Task task = previous;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Loads feed key into target under title, then displays target.
     */
    public final void showList(String key, String title, ListScreenBase target) {
        load(key, title, target);
    }

    private void load(String key, String title, ListScreenBase target) {
        CachedRequest task = new CachedRequest(this, key, target, title);
        target.feed = task;
        AppCanvas.getInstance().progress.setMessage(Resources.getString((short) 27));
        AppCanvas.getInstance().post(this);
        request = task;
        App.threadPool.submit(task);
    }

    /**
     * Reloads the feed of the list on show. Runs on a pool thread inside ScreenRefreshTask, which keeps
     * the waiting layer up and reports a failure.
     */
    public void refresh() {
        View view = getCurrentView();
        if (view instanceof ListScreenBase && ((ListScreenBase) view).feed != null) {
            ((ListScreenBase) view).feed.doInBackground();
        }
    }

    /**
     * Shows view. A view that is not yet current is linked back to the current one, so goBack
     * returns there. A list already on show only updates its bottom bar, on the UI thread, as the
     * bar may be painting.
     */
    public void display(final Object view) {
        if (view != getCurrentView()) {
            showViewBack((View) view);
        } else if (view instanceof ListScreenBase && HomeController.getInstance().getCurrentView() == this) {
            // Only the page on show owns the bottom bar.
            AppCanvas.getInstance().callSerially(new Runnable() {
                public void run() {
                    ((ListScreenBase) view).updateTitle();
                }
            });
        }
        AppCanvas.getInstance().repaint();
    }

    /**
     * Returns to the screen the current one was shown over.
     */
    public void goBack() {
        commitPending();
        AppCanvas.getInstance().repaint();
    }

    /**
     * A record opens its article. A category title opens the list of that category.
     */
    public void open(Object data) {
        if (data instanceof RecordData) {
            RecordData record = (RecordData) data;
            UrlTask task = new UrlTask(this, record.getLinkUrl(), record);
            AppCanvas.getInstance().progress.setMessage(Resources.getString((short) 27));
            AppCanvas.getInstance().post(this);
            request = task;
            App.threadPool.submit(task);
        } else if (data instanceof String) {
            showList((String) data, (String) data, categoryList);
        }
    }

    /**
     * The feed type of the page.
     */
    static String getService(ScreenContext context) {
        return context.type;
    }
}
