/*
 * Background pass over an ItemListView's items around the range start..end, spending one budget,
 * the list's preload height. With mode 2 it walks up from start through started items, subtracting
 * their heights while budget remains and releasing the resources of the rest. It then prepares
 * items below end at the list width until the leftover budget runs out or the task is canceled.
 * Any other mode does the same with the directions swapped.
 */
package unnamed;

final class RangeUpdateTask extends Task
{
	private int start;
	private int end;
	private int mode;
	private final ItemListView listView;

	private RangeUpdateTask(ItemListView listView, byte unused)
	{
		this.listView = listView;
	}

	protected final Object doInBackground()
	{
		int count = ItemListView.modelOf(this.listView).items.size();
		int remaining = ItemListView.preloadHeightOf(this.listView);
		if(this.mode == 2)
		{
			PreparedView item;
			for(int i = this.start - 1; i >= 0 && (item = ItemListView.modelOf(this.listView).getItem(i)).isStarted(); --i)
			{
				if(remaining > 0)
				{
					remaining -= item.getHeight();
				}
				else
				{
					item.releaseResources();
				}
			}

			for(int i = this.end + 1; i < count && !super.cancelled; ++i)
			{
				PreparedView next = ItemListView.modelOf(this.listView).getItem(i);
				next.prepareWithSize(this.listView.getWidth());
				remaining -= next.getHeight();
				if(remaining <= 0)
				{
					return null;
				}
			}
			return null;
		}

		PreparedView item;
		for(int i = this.end + 1; i < count && (item = ItemListView.modelOf(this.listView).getItem(i)).isStarted(); ++i)
		{
			if(remaining > 0)
			{
				remaining -= item.getHeight();
			}
			else
			{
				item.releaseResources();
			}
		}

		for(int i = this.start - 1; i >= 0 && !super.cancelled; --i)
		{
			PreparedView previous = ItemListView.modelOf(this.listView).getItem(i);
			previous.prepareWithSize(this.listView.getWidth());
			remaining -= previous.getHeight();
			if(remaining <= 0)
			{
				break;
			}
		}

		return null;
	}

	RangeUpdateTask(ItemListView listView)
	{
		this(listView, (byte)0);
	}

	/**
	 * Cancels the task before overwriting its range and mode, then resubmits the same object to
	 * the app thread pool.
	 */
	static void configure(RangeUpdateTask task, int start, int end, int mode)
	{
		task.cancel();
		task.start = start;
		task.end = end;
		task.mode = mode;
		App.threadPool.submit(task);
	}
}
