package unnamed;

/**
 * The lost second child of a ViewHolder: a view shown beside the current one in layout modes 2
 * to 5 (never set; the holder stays in mode 1). ViewHolder reaches it only through
 * ((Transition) null) placeholders. Keys, painting and pointer presses are View's; only the other
 * members those placeholders call are declared here.
 */
public interface Transition extends View {

    /**
     * The lost second child's hit test.
     */
    public boolean containsPoint(int x, int y);

    /**
     * Places the lost second child: ViewHolder.layoutChild passes an x here.
     */
    public void invalidateHeight(int x);

    /**
     * Places the lost second child: ViewHolder.layoutChild passes a y here.
     */
    public void invalidateWidth(int y);

    /**
     * The cache key of the lost second child's view (ViewHolder.onChildChanged), lost with it.
     */
    public static Object notifyActivated() {
        throw new UnsupportedOperationException();
    }
}
