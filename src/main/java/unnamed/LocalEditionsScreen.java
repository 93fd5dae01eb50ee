/*
 * Local-editions screen. createList supplies the city list, and openEdition reuses the single
 * EntryListView, filtered by the edition's category and titled "Edizioni locali - " plus that
 * category. initScreen must run before openEdition, because listScreen is null until then.
 */
package unnamed;

public final class LocalEditionsScreen extends ScreenContext {
    private ListScreenBase listScreen;
    
    public LocalEditionsScreen() {
        super("locali", "Edizioni locali");
    }
    
    public final void initScreen() {
        this.listScreen = new EntryListView(this);
    }
    
    protected final ListScreenBase createList() {
        return new CityListScreen(this);
    }
    
    public final void openEdition(RecordData edition) {
	showList(edition.getCategory(), new StringBuffer().append("Edizioni locali - ").append(edition.getCategory()).toString(), this.listScreen);
    }
}
