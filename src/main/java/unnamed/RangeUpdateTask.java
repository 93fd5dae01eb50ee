package unnamed;

final class RangeUpdateTask extends Task
{
	private int start;
	private int end;
	private int mode;
	private final ItemListView trackList;

	private RangeUpdateTask(ItemListView trackList, byte unused)
	{
		this.trackList = trackList;
	}

	/**
	 * The first pass walks started items on one side of start..end, spending the view height;
	 * items past it release their resources. The second pass prepares items on the other side at
	 * the list width and stops on cancellation or once the height is spent.
	 */
	protected final Object doInBackground()
	{
		int count = ItemListView.modelOf(this.trackList).items.size();
		int remaining = ItemListView.viewHeightOf(this.trackList);
		// Mode 2 looks backward first and prepares forward; other modes mirror that.
		if(this.mode == 2)
		{
			PreparedView item;
			for(int i = this.start - 1; i >= 0 && (item = ItemListView.modelOf(this.trackList).getItem(i)).isStarted(); --i)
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
				PreparedView next;
				(next = ItemListView.modelOf(this.trackList).getItem(i)).prepareWithSize(this.trackList.getWidth());
				remaining -= next.getHeight();
				if(remaining <= 0)
				{
					return null;
				}
			}
			return null;
		}

		PreparedView item;
		for(int i = this.end + 1; i < count && (item = ItemListView.modelOf(this.trackList).getItem(i)).isStarted(); ++i)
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
			PreparedView previous;
			(previous = ItemListView.modelOf(this.trackList).getItem(i)).prepareWithSize(this.trackList.getWidth());
			remaining -= previous.getHeight();
			if(remaining <= 0)
			{
				break;
			}
		}

		return null;
	}

	RangeUpdateTask(ItemListView trackList)
	{
		this(trackList, (byte)0);
	}

	/**
	 * Cancels any pending run before changing the range, then resubmits the same task object.
	 */
	static void configure(RangeUpdateTask task, int start, int end, int mode)
	{
		RangeUpdateTask target = task;
		task.cancel();
		target.start = start;
		target.end = end;
		target.mode = mode;
		App.threadPool.submit(target);
	}
}
