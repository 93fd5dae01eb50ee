/*
 * Bitmap with an ItemListView owner, set by setOwner, whose paint draws nothing unless a subclass
 * overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ListOverlay implements Bitmap {
    protected ItemListView owner;
    
    public final void setOwner(final ItemListView owner) {
        this.owner = owner;
    }
    
    public void paint(Graphics g) {
    }
}
