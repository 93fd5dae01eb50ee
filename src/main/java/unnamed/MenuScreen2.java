package unnamed;

public final class MenuScreen2 extends ListScreenBase {
    
    public MenuScreen2(Bitmap root) {
        super(root);
    }
    
    /**
     * Going back resets the object BottomBar.notifyActivated returns.
     */
    protected final void onBack() {
	BottomBar.getInstance().reset();
    }
}
