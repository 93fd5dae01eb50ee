/*
 * Lists a header item, a title and a photo carousel. Bottom bar commands page through the
 * carousel, show its position in the bottom bar status, and open the current entry through the
 * owning PhotoGalleryScreen.
 */
package unnamed;

public final class GalleryScreen extends ListScreenBase {
    private CarouselView carousel;
    private HeaderItem header;

    public GalleryScreen(ScreenContext context) {
        super(context);
        listView.setOverlay(null);
    }

    protected final void updateTitle() {
        // Shown before its feed has come: the plain list commands.
        if (this.carousel == null) {
            super.updateTitle();
            return;
        }
        // Example: carousel index 0 of 5 entries gives Gallery, a line break, then "1 di 5".
        BottomBar.getInstance().showStatus(this, this, this, new StringBuffer().append("Gallery\n").append(this.carousel.getIndex() + 1).append(" di ").append(this.carousel.getCount()).toString());
    }

    public final void setDescriptor(String title, EntryDescriptor descriptor) {
        // Each call builds a new item list and carousel, replacing the previous ones.
        ItemList root = new ItemList();
        this.header = new HeaderItem();
        root.add(this.header);
        root.add(new TitleItem("Foto gallery"));
        this.carousel = new CarouselView(descriptor);
        root.add(carousel);
        listView.setItems(root);
    }

    /**
     * The previous, next and open branches dereference the carousel, so they rely on setDescriptor
     * having run. The open branch also requires this.screen to be a PhotoGalleryScreen.
     */
    public final void handleEvent(Object command) {
        // Commands are matched by identity against the bottom bar's bars. Anything unmatched goes
        // to the superclass.
        if (command == BottomBar.getInstance().backButton) {
            this.screen.goBack();
            return;
        }
        if (command == BottomBar.getInstance().previousButton) {
            this.carousel.previous();
            updateTitle();
            // Moves the list selection back to the header item after paging.
            listView.selectItem(this.header);
        } else if (command == BottomBar.getInstance().nextButton) {
            this.carousel.next();
            updateTitle();
            listView.selectItem(this.header);
        } else if (command == BottomBar.getInstance().openButton) {
            ((PhotoGalleryScreen) this.screen).openAlbum(this.carousel.getCurrentEntry());
        } else {
            super.handleEvent(command);
        }
    }
}
