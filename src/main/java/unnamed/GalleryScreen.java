package unnamed;

public final class GalleryScreen extends ListScreenBase {
    private CarouselView carousel;
    private HeaderItem photoList;

    public GalleryScreen(ScreenContext context) {
        super(context);
        super.contentLayout.setOwner(null);
    }

    /**
     * Shows a one-based position, for example index 0 of 5 as 1 of 5.
     */
    protected final void updateTitle() {
        MainScreen.notifyActivated().showStatus(this, this, this, new StringBuffer().append("Gallery\n").append(this.carousel.getIndex() + 1).append(" di ").append(this.carousel.getCount()).toString());
    }

    public final void showGallery(String title, EntryDescriptor descriptor) {
        ItemList root = new ItemList();
        // The header item goes first, so scrolling to it brings the list to its top.
        this.photoList = new HeaderItem();
        root.add(this.photoList);
        root.add(new TitleItem("Foto gallery"));
        this.carousel = new CarouselView(descriptor);
        root.add(carousel);
        super.contentLayout.setContainer(root);
    }

    public final void handleCommand(Object command) {
        // Commands are matched by identity against the main screen's bars. Anything unmatched goes
        // to the superclass.
        if (command == MainScreen.notifyActivated().headerBar) {
            this.navigator.goBack();
            return;
        }
        if (command == MainScreen.notifyActivated().buttonBar) {
            // After changing the photo, refresh the counter and scroll back to the top.
            this.carousel.previous();
            updateTitle();
            super.contentLayout.scrollTo(this.photoList);
        } else if (command == MainScreen.notifyActivated().sidePanel) {
            this.carousel.renderToImage();
            updateTitle();
            super.contentLayout.scrollTo(this.photoList);
        } else if (command == MainScreen.notifyActivated().optionsBar) {
            this.navigator.openItem(this.carousel.notifyActivated());
        } else {
            super.handleCommand(command);
        }
    }
}
