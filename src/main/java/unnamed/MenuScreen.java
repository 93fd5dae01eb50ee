package unnamed;

public final class MenuScreen extends ListScreenBase {

	

	public MenuScreen(final Bitmap leftAction) {
		super(leftAction);
	}

	

	public final void setDescriptor(final String header, final EntryDescriptor result) {
		final RecordData[] arr = result.getEntries();
		final ItemList info = new ItemList(arr.length);
		// Header and title always come first. With no entries an empty page follows, so the list
		// never holds only these two.
		info.add(new HeaderItem());
		info.add(new TitleItem(header));

		for (int i = 0; i < arr.length; i++) {
			info.add(new CityItem(arr[i], this));
		}
		if (arr.length == 0) {
			info.add(new EmptyPage());
		}
		
		listView.setItems(info);

		this.lastUpdate = UpdateChecker.parseDate(result.getDate());

		// The list refreshes at once only while the screen is focused.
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
