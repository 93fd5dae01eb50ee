package unnamed;

/**
 * Extension of {@link unnamed.LayeredSprite} used to 
 * display an action bar. 
 * <br/>
 * Also supports displaying two commands flowing out of the 
 * action bar. 
 */ 
public final class ActionBar extends LayeredSprite {

	private Bitmap leftLabel;
	
	private Bitmap extraLabel;

	private Bitmap rightLabel;

	private Bitmap centerLabel;

	private Component leftCommand;

	private Component rightCommand;

	private boolean open;

	/**
	 * Slots 0, 4, 2, 6 and 8 go to the base sprite. Slots 1, 5, 3 and 7 become the labels used
	 * only while the bar is open.
	 */
	private void layoutItems(
		short item0,
		short item1,
		short item2,
		short item3,
		short item4,
		short item5,
		short item6,
		short item7,
		short item8,
		int width,
		int height) {
		super.initLayers(item0, item4, item2, item6, item8, width, height);

		rightLabel = ResourceFactory.create(item1, item8, width, height);
		dirty = true;
		
		centerLabel = ResourceFactory.create(item5, item8, width, height);
		dirty = true;

		extraLabel = ResourceFactory.create(item3, item8, width, height);
		dirty = true;

		leftLabel = ResourceFactory.create(item7, item8, width, height);
		dirty = true;
	}

	/**
	 * Initialize indices for all image resources and wrapper sprite.
	 */
	public final void initLayers(short item0, short item1,
			short item2, short item3, short item4, int width,
			int height) {
		// The closed-state indices fill slots 2 to 7, so the open labels reuse the same images as
		// the base layers.
		layoutItems(item0, item1, item2, item3, item2, item3, item2, item3, 
			item4, width, height);
	}
	
	/**
	 * Initialize indices for all image resources.
	 */
	public final void initLayers(short item0, short item1,
			short item2, short item3) {
		layoutItems(item0, item1, item2, item3, item2, item3, item2, item3, 
			(short)-5, -1, -1);
	}
	
	/**
	 * Set command to display on the left side of the ActionBar once
	 * it is open, ie it has been activated.
	 * @param left command
	 */
	public final void setLeftCommand(Component left) {
		leftCommand = left;
		dirty = true;
	}
	
	
	/**
	 * Set command to display on the right side of the ActionBar once
	 * it is open, ie it has been activated.
	 * @param right command
	 */
	public final void setRightCommand(Component right) {
		rightCommand = right;
		dirty = true;
	}
	
	/**
	 * When open, pressed shows the right command and every other state falls back to the left
	 * command. The parent picks only when closed or when no command is set.
	 */
	protected final void selectOverlay() {
		activeOverlay = null;
		if(open) {
			if(isDisabled()) {
				activeOverlay = null;
			} else if (isPressed()) {
				activeOverlay = rightCommand;
			} else if (isFocused()) {
				activeOverlay = null;
			}
			if(activeOverlay == null) {
				activeOverlay = leftCommand;
			}
		}
		if(activeOverlay == null) {
			super.selectOverlay();
		}
	}

	/**
	 * When open, disabled, pressed and focused each pick a label, and anything else gets
	 * rightLabel. The parent picks only when closed or the label is null.
	 */
	protected final void selectLayer() {
		currentLayer = null;
		if(open) {
			if(isDisabled()) {
				currentLayer = leftLabel;
			} else if (isPressed()) {
				currentLayer = extraLabel;
			} else if (isFocused()) {
				currentLayer = centerLabel;
			}
			if(currentLayer == null) {
				currentLayer = rightLabel;
			}
		}
		if(currentLayer == null) {
			super.selectLayer();
		}
	}

	protected final void onActivated() {
		// The state is toggled before the parent runs, so the parent sees the new state.
		setOpen(!open);
		super.onActivated();
	}

	public final boolean isOpen() {
		return open;
	}
	
	public final void setOpen(boolean isOpen) {
		this.open = isOpen;
		// Fires even when the value does not change.
		super.fireStateChanged();
	}

}
