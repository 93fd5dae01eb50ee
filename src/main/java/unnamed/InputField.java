/*
 * Editable input item whose clear empties its text and which returns 0 for any other key.
 */
package unnamed;

public abstract class InputField extends TargetItem implements Editable {
    public abstract void setText(String text);
    
    public int handleKeyOther(int keyCode) {
	return 0;
    }
    
    public void clear() {
	setText("");
    }
}
