package unnamed;

/**
 * handleEvent receives the source object. Implementations compare it by identity.
 */
public interface EventListener extends Element
{

    public abstract void handleEvent( Object obj );
}
