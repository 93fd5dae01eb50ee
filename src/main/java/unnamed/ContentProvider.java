/*
 * Abstract source that finds Resources by package name and reports its own name.
 */
package unnamed;

public abstract class ContentProvider {

	public abstract Resources find( String packageName );

	public abstract String getName();

}
