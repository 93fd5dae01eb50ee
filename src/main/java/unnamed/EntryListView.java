package unnamed;

/**
 * Raccoglie gli item lista per un singolo feed, e gestisce i loro handleEvent.
 */
public class EntryListView extends ListScreenBase implements EventListener {

    public EntryListView(ScreenContext father) {
        super(father);
    }

    public final void setDescriptor(String title, EntryDescriptor box) {
    
        this.heading = new Label(title, Assets.fontGenericWhite);
        final RecordData[] info = box.getEntries();
        ItemList list = new ItemList(info.length);
        list.add(new HeaderItem());
        
        // A title is added whenever the category differs, ignoring case, from the previous
        // record's. Records split by another category therefore get a second title.
        String currentCategory = "";
        for (int i = 0; i < info.length; i++) {
            if (!currentCategory.equalsIgnoreCase(info[i].getCategory())) {
                currentCategory = info[i].getCategory();
                list.add(new TitleItem(currentCategory, this));
            }
            list.add(new RecordItem(info[i], this));
        }
        // An empty box shows the header followed by an EmptyPage item.
        if (info.length == 0) {
            list.add(new EmptyPage());
        }

        this.listView.setItems(list);
        this.lastUpdate = UpdateChecker.parseDate(box.getDate());
        // Focus is restored only while the view is focused.
        if (this.isFocused()) {
            this.refresh();
        }
    }

    public final void handleEvent(Object source) {
        // Records and titles both open their data through the controller. Any other source goes to
        // the base class.
        if (source instanceof RecordItem) {
            RecordItem item = (RecordItem) source;
            ((EntryHandler) screen).open(item
                    .getData());
        }
        else if (source instanceof TitleItem) {
            TitleItem item = (TitleItem) source;
            ((EntryHandler) screen).open(item
                    .getData());
        }        
        else {
            super.handleEvent(source);
        }    
        
    }
}
