package unnamed;

/**
 * Shows one article: title, subtitle and date, each a wrapped row, then its picture. The bottom
 * bar offers back, share, save and a zoom toggle that switches the rows to the larger fonts and
 * back.
 */
public final class ArticleScreen extends ListScreenBase {

    private ArticleInfo article;

    private RecordData record;

    private boolean zoomed;

    public ArticleScreen(Bitmap parent) {
        super(parent);
    }

    /**
     * Shows article, which belongs to record, from its top. Before the first layout the width is
     * not known yet, and layoutChild builds the rows.
     */
    public final void setArticle(ArticleInfo article, RecordData record) {
        this.article = article;
        this.record = record;
        if (getWidth2() > 0) {
            build();
        }
    }

    public final ArticleInfo getArticle() {
        return article;
    }

    public final RecordData getRecord() {
        return record;
    }

    /**
     * The rows wrap at the screen width, so they are built again when it changes.
     */
    private void build() {
        ItemList rows = new ItemList(4);
        rows.add(row(zoomed ? Assets.fontTitleZoom : Assets.fontTitleOnWhite, article.getTitle()));
        rows.add(row(zoomed ? Assets.fontSubTitleZoom : Assets.fontSubTitleOnWhite, article.getSubtitle()));
        rows.add(row(zoomed ? Assets.fontTextZoom : Assets.fontTextOnWhite, article.getDate()));
        rows.add(new ImagePanel(article.getLink()));
        listView.setItems(rows);
        AppCanvas.getInstance().repaint();
    }

    private WrappedView row(TextMeasurer font, String text) {
        WrappedText content = new WrappedText(font, text);
        content.setWrapWidth(getWidth2() - 4 - 4);
        return new WrappedView(content);
    }

    public final void layoutChild(Bitmap bounds) {
        int oldWidth = getWidth2();
        super.layoutChild(bounds);
        if (getWidth2() != oldWidth) {
            build();
        }
    }

    /**
     * back (backButton), share (shareButton), save (saveButton), zoom toggle (zoomToggle).
     */
    protected final void updateTitle() {
        BottomBar.getInstance().showList(this, this, this, this, zoomed);
    }

    public final void handleEvent(Object source) {
        BottomBar bar = BottomBar.getInstance();
        if (source == bar.shareButton) {
            HomeController.shareArticle(article, record);
        } else if (source == bar.saveButton) {
            SavedArticlesPage.save(record);
        } else if (source == bar.zoomToggle) {
            // The tab toggles its own open state before telling its listeners.
            zoomed = bar.zoomToggle.isOpen();
            build();
        } else {
            super.handleEvent(source);
        }
    }
}
