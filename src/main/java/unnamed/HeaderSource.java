package unnamed;

/**
 * Makes the first box of a PageEnumeration.
 */
public interface HeaderSource {

    public abstract Object createHeader();
}
