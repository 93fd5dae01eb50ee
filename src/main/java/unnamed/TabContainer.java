/*
 * Base panel that builds tab sprites from a dialog's button code and closes the panel when a tab
 * is chosen. showPanel creates one to three tabs through the subclass's createTab, gives each one
 * a depth and registers this container as its listener. handleEvent then pops the panel using the
 * chosen tab's depth.
 */
package unnamed;

public abstract class TabContainer extends PanelScreen implements EventListener {

    private LayeredSprite firstTab;
    private LayeredSprite secondTab;
    private LayeredSprite thirdTab;
    private LayeredSprite[] tabs;

    public TabContainer() {
        // The focus listener is installed before reset runs.
        setFocusListener(FocusChangeHandler.create());

        reset();
    }

    protected final void showPanel(AlertModel alert) {
        // Code 10 gives Next and Cancel at depths 1 and 2, code 11 gives Back alone at depth 4,
        // and code 12 adds Exit at depth 3; any other code leaves the tab fields and array as they
        // were.
        switch (alert.getButtons()) {
            case 10:
                this.firstTab = createTab(labelNext);
                this.firstTab.setDepth(1);
                this.firstTab.addListener(this);
                this.secondTab = createTab(labelCancel);
                this.secondTab.setDepth(2);
                this.secondTab.addListener(this);
                this.tabs = new LayeredSprite[]{this.firstTab, this.secondTab};
                return;

            case 11:
                this.firstTab = createTab(labelBack);
                this.firstTab.setDepth(4);
                this.firstTab.addListener(this);
                this.tabs = new LayeredSprite[]{this.firstTab};
                return;

            case 12:
                this.firstTab = createTab(PanelScreen.labelNext);
                this.firstTab.setDepth(1);
                this.firstTab.addListener(this);
                this.secondTab = createTab(PanelScreen.labelCancel);
                this.secondTab.setDepth(2);
                this.secondTab.addListener(this);
                this.thirdTab = createTab(PanelScreen.labelExit);
                this.thirdTab.setDepth(3);
                this.thirdTab.addListener(this);
                this.tabs = new LayeredSprite[]{this.firstTab, this.secondTab, this.thirdTab};
                break;

            default:
                break;
        }

    }

    protected final LayeredSprite[] getTabs() {
        return this.tabs;
    }

    protected abstract LayeredSprite createTab(String label);

    public final void handleEvent(Object sender) {
        // The sender must be one of the LayeredSprite tabs. Its depth becomes the value passed on,
        // so tapping Back under code 11 pops with 4.
        super.popPanel((((LayeredSprite) sender).getDepth()));
    }
}
