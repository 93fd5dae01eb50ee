/*
 * Bitmap subtype that is told about events with their source object.
 */
package unnamed;

public interface EventListener extends Bitmap
{

    public abstract void handleEvent( Object source );
}
