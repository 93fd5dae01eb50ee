/*
 * Builds the list screen for one feed and routes activations of its items. setDescriptor turns the
 * descriptor's records into a header, category title items and record items, stores the parsed
 * update date and refreshes only when focused. handleEvent forwards record and title items to the
 * screen as an EntryHandler and passes everything else to the base class.
 */
package unnamed;

/**
 * Raccoglie gli item lista per un singolo feed, e gestisce i loro handleEvent.
 */
public class EntryListView extends ListScreenBase implements EventListener {

    public EntryListView(ScreenContext parent) {
        super(parent);
    }

    public final void setDescriptor(String title, EntryDescriptor descriptor) {
    
        this.heading = new Label(title, Assets.fontGenericWhite);
        final RecordData[] records = descriptor.getEntries();
        ItemList list = new ItemList(records.length);
        list.add(new HeaderItem());
        
        // A title item is inserted only when a record's category differs, ignoring case, from the
        // previous one; for example categories A, a, B give two titles, A and B.
        String currentCategory = "";
        for (int i = 0; i < records.length; i++) {
            if (!currentCategory.equalsIgnoreCase(records[i].getCategory())) {
                currentCategory = records[i].getCategory();
                list.add(new TitleItem(currentCategory, this));
            }
            list.add(new RecordItem(records[i], this));
        }
        // An empty descriptor shows the header followed by an EmptyPage item.
        if (records.length == 0) {
            list.add(new EmptyPage());
        }

        this.listView.setItems(list);
        // The descriptor's date string is parsed into lastUpdate.
        this.lastUpdate = UpdateChecker.parseDate(descriptor.getDate());
        if (this.isFocused()) {
            this.refresh();
        }
    }

    public final void handleEvent(Object source) {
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
