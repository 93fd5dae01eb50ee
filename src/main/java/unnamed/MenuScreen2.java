package unnamed;

public final class MenuScreen2 extends ListScreenBase {
    
    public MenuScreen2(Bitmap root) {
        super(root);
    }
    
    /**
     * Going back empties the bottom bar (mode 0).
     */
    protected final void onBack() {
	BottomBar.getInstance().reset();
    }
}
