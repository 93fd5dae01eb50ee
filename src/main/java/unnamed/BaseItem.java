/*
 * Base for interactive items. An item starts visible and enabled, reports the fixed colour
 * 0xc0202020, accepts a pointer at every point and does nothing on a tick.
 */
package unnamed;

public abstract class BaseItem extends unnamed.Group implements unnamed.Interactive {
  private boolean visibleFlag;
  private boolean enabledFlag;
  private int defaultColor;

  public BaseItem() {
    this.visibleFlag = true;
    this.enabledFlag = true;
    this.defaultColor = 0xc0202020;
  }

  /**
   * Restores both flags to their constructor defaults and does not touch the colour.
   */
  protected final void reset() {
    this.enabledFlag = true;
    this.visibleFlag = true;
  }

  /**
   * Ignores the coordinates, so no point is ever rejected.
   */
  public final boolean acceptsPointer(int x, int y) {
    return true;
  }

  public final boolean isVisible() {
    return this.visibleFlag;
  }

  public final boolean isEnabled() {
    return this.enabledFlag;
  }

  public final int getColor() {
    return this.defaultColor;
  }

  public final void onTick() {
  }
}
