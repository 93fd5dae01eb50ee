/*
 * Builds the list for a descriptor's city entries and sends a tapped city to the owning editions
 * screen, passing other events to the base class. handleEvent casts the screen field to
 * LocalEditionsScreen, so that field must hold one.
 */
package unnamed;

public final class CityListScreen extends ListScreenBase {

	

	public CityListScreen(final Bitmap parent) {
		super(parent);
	}

	

	public final void setDescriptor(final String header, final EntryDescriptor descriptor) {
		final RecordData[] entries = descriptor.getEntries();
		final ItemList items = new ItemList(entries.length);
		items.add(new HeaderItem());
		items.add(new TitleItem(header));

		for (int i = 0; i < entries.length; i++) {
			items.add(new CityItem(entries[i], this));
		}
		// An empty entry array still gets the header and title rows, then one EmptyPage row.
		if (entries.length == 0) {
			items.add(new EmptyPage());
		}
		
		listView.setItems(items);

		this.lastUpdate = UpdateChecker.parseDate(descriptor.getDate());

		// Only a focused screen is refreshed at once.
		if (isFocused()) {
			refresh();
		}
	}

	public final void handleEvent(Object evt) {
		if (evt instanceof CityItem) {
			final CityItem ci = (CityItem) evt;
			((LocalEditionsScreen) screen).openEdition(ci.getCity());
			return;
		}
		super.handleEvent(evt);
	}
}
