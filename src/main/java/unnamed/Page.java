package unnamed;

/**
 * An abstract page, according to the navigation model.
 */
public abstract class Page extends ViewHolder
{
	/**
	 * Called when the page is being displayed on the GUI. This page controller
	 * should allocate and initialize all the resources it needs during the
	 * interaction.
	 */
	public abstract void onEnter();
	
	/**
	 * Called when the page is being removed from the GUI. This page controller
	 * should stop ALL asynchronous jobs and data acquisitions in the enclosed
	 * hierarchy and release all necessary resources.
	 */
	public abstract void onExit();
	
	/**
	 * Called when the page is being resumed due to the parent page being exited.
	 * Pages can override this if they wish to update their GUI elements
	 * to reflect data change at the current level.
	 */
	public void onReset() {}
}
