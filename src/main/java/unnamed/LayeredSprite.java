/*
 * Draws a focusable widget as one of four state bitmaps, with an optional per-state overlay
 * drawable on top. Choosing the layer and overlay and placing the overlay are deferred: setters,
 * moves and state changes only set dirty, and updatePosition does the work on the next paint or
 * size query. Hit testing uses either the layer's rectangle or its pixel alpha.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LayeredSprite extends FocusableWidget {

    private Bitmap focusedLayer;
    private Bitmap baseLayer;
    private Bitmap pressedLayer;
    private Bitmap disabledLayer;

    protected Bitmap currentLayer;

    private int depth;

    /**
     * Set by disableAlphaTest; it makes hitTest accept any point inside the layer's rectangle.
     */
    private boolean boundsOnly;

    private Drawable normalOverlay;
    private Drawable pressedOverlay;
    private Drawable disabledOverlay;

    protected Drawable activeOverlay;

    /**
     * A value of 1 pins the overlay to the sprite's top-left corner; any other value, including
     * the initial 2, centres it.
     */
    private short layoutMode;

    protected boolean dirty;

    public LayeredSprite() {
        layoutMode = 2;
        dirty = true;
    }

    public LayeredSprite(EventListener listener) {
        this();
        this.addListener(listener);
    }

    public void initLayers(short baseRes,
                           short focusedRes,
                           short pressedRes,
                           short disabledRes,
                           short kind,
                           int width,
                           int height) {
        Bitmap baseB = ResourceFactory.create(baseRes, kind, width, height);
        Bitmap focusedB = ResourceFactory.create(focusedRes, kind, width, height);
        Bitmap pressedB = ResourceFactory.create(pressedRes, kind, width, height);
        Bitmap disabledB = ResourceFactory.create(disabledRes, kind, width, height);
        this.baseLayer = baseB;
        this.currentLayer = baseB;
        // The width and height fields come from the base layer, while getWidth2 and getHeight2
        // report the current layer, which may differ in size.
        this.height = this.baseLayer.getHeight2();
        this.width = this.baseLayer.getWidth2();
        dirty = true;
        this.focusedLayer = focusedB;
        this.pressedLayer = pressedB;
        this.disabledLayer = disabledB;
    }

    public void initLayers(short baseRes, short focusedRes, short pressedRes, short disabledRes) {
        initLayers(baseRes, focusedRes, pressedRes, disabledRes,
                (short) -5, -1, -1);
    }

    public final void setNormalOverlay(Drawable overlay) {
        this.normalOverlay = overlay;
        dirty = true;
    }

    public final void setPressedOverlay(Drawable overlay) {
        this.pressedOverlay = overlay;
        dirty = true;
    }

    public final void setDisabledOverlay(Drawable overlay) {
        this.disabledOverlay = overlay;
        dirty = true;
    }

    /**
     * Only marks dirty. The new base is shown after the next update, and only when the sprite is
     * in no special state or that state's layer is null; the width and height fields keep the old
     * size.
     */
    public final void setBaseLayer(Bitmap base) {
        this.baseLayer = base;
        dirty = true;
    }

    // Picks the layer for the current state, falling back to the base layer.
    protected void selectLayer() {
        this.currentLayer = null;
        // Disabled outranks pressed, and pressed outranks focused. For example, a disabled,
        // focused sprite shows the disabled layer, or the base layer if that is null.
        if (isDisabled()) {
            this.currentLayer = this.disabledLayer;
        } else if (isPressed()) {
            this.currentLayer = this.pressedLayer;
        } else if (isFocused()) {
            this.currentLayer = this.focusedLayer;
        }
        if (this.currentLayer == null) {
            this.currentLayer = this.baseLayer;
        }
    }

    protected void selectOverlay() {
        this.activeOverlay = null;
        if (isDisabled()) {
            this.activeOverlay = this.disabledOverlay;
        } else if (isPressed()) {
            this.activeOverlay = this.pressedOverlay;
        } else if (isFocused()) {
            // Focus has no overlay of its own, so a focused sprite always falls back to the normal
            // overlay.
            this.activeOverlay = null;
        }
        if (this.activeOverlay == null) {
            this.activeOverlay = this.normalOverlay;
        }
    }

    private void updatePosition() {
        if (!dirty) {
            return;
        }
        // Cleared before the getWidth2 and getHeight2 calls below, which call back into this
        // method and return at once instead of recursing.
        dirty = false;
        selectLayer();
        selectOverlay();
        if (layoutMode == 1) {
            if (this.activeOverlay == null) {
                return;
            }
            this.activeOverlay.setX(this.getX());
            this.activeOverlay.setY(this.getY());
        } else if (this.activeOverlay != null) {
            // centre the overlay on the sprite
            this.activeOverlay.setX(
                    this.getX() + (this.getWidth2() >> 1) - (this.activeOverlay.getWidth2() >> 1));
            // Example: a sprite at y 10 that is 40 high, with a 16-high overlay, puts the overlay
            // at y 10 + 20 - 8 = 22.
            this.activeOverlay.setY(
                    this.getY() + (this.getHeight2() >> 1) - (this.activeOverlay.getHeight2() >> 1));
        }
    }

    public final void paintWithOffset(Graphics g) {
        // Runs first so the layer and overlay match the current state before drawing. The layer is
        // drawn over the superclass's painting, and the overlay over the layer.
        updatePosition();
        super.paintWithOffset(g);
        this.currentLayer.drawAt(this.getX(), this.getY(), g);
        if (this.activeOverlay != null) {
            this.activeOverlay.draw(g);
        }
    }

    public final int getHeight2() {
        updatePosition();
        return this.currentLayer.getHeight2();
    }

    public final int getWidth2() {
        updatePosition();
        return this.currentLayer.getWidth2();
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void disableAlphaTest() {
        this.boundsOnly = true;
    }

    public final boolean hitTest(int x, int y) {
        int argb;
        // Uses the layer chosen at the last update, since this method does not trigger one; a null
        // layer never hits.
        Bitmap layer = this.currentLayer;
        x -= this.getX();
        y -= this.getY();
        boolean alphaTest = !this.boundsOnly;
        if (layer != null) {
            int cx = layer.getWidth2();
            int cy = layer.getHeight2();
            if ((x >= 0) && (x < cx) && (y >= 0) && (y < cy)) {
                if (!alphaTest) {
                    return true;
                }
                // a pixel counts as a hit when its alpha is at least 80
                argb = layer.getPixel(x, y);
                // The unsigned shift keeps full alpha at 255 rather than a negative value. For
                // example, a top byte of 0x50 (80) hits and 0x4F misses.
                return (argb >>> 24) >= 80;
            }
        }
        return false;
    }

    public final void setX(int x) {
        this.dirty = true;
        super.setX(x);
    }

    public final void setY(int y) {
        this.dirty = true;
        super.setY(y);
    }

    protected final void onStateChanged() {
        super.onStateChanged();
        // Marks dirty after the superclass handles the change, so the next paint reselects the
        // layer and overlay.
        this.dirty = true;
    }
}
