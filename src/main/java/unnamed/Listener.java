/*
 * Callbacks for a refresh request and for toggling a live flag.
 */
package unnamed;

public interface Listener {

	public abstract void onRefresh();

	public abstract void onToggle(boolean live);

}
