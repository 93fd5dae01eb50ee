/*
 * On-screen keypad overlay with a single shared instance, drawn as a background image under a 5 by
 * 4 grid of buttons. Codes given to pressKey pass through a key repeater to the app canvas; a few
 * codes first switch mode, variant or symbol page and rebuild the labels. run is posted through
 * callSerially to animate a vertical offset: state 2 slides the keypad up into view, and state 1
 * slides it down, then removes the overlay. Pointer events go to whichever button took the press.
 * Layout is redone at paint time whenever the canvas height changes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class KeypadScreen implements Runnable, Bitmap, Screen {
 
 private static final int marginY = DrawHelper.scaleWidth(3);
 
 private static final int marginX = DrawHelper.scaleWidth(2);
 
 private static final int smallSize = DrawHelper.scaleWidth(5);
 
 private static final int largeSize = DrawHelper.scaleWidth(5);
 
 /**
  * Frame count of the current slide; run finishes the slide at 7.
  */
 private int step = 0;
 
 /**
  * Downward shift applied when painting: 0 is fully in place, and the background height is fully
  * below.
  */
 private int offsetY;
 
 /**
  * Animation state read by run: 0 idle, 1 sliding out, 2 sliding in.
  */
 private int state = 0;
 
 /**
  * Layout cycled 0 to 2 by key code -101: 0 shows multi-character labels, 1 shows digits and 2
  * shows symbol pages.
  */
 private int mode;
 
 private int variant;
 
 /**
  * Symbol page for mode 2, cycled 0 to 3 by key code -22.
  */
 private int page;
 
 private boolean visible;
 
 /**
  * Canvas height the buttons were last laid out for; starting at 0 forces the first layout.
  */
 private int layoutHeight = 0;
 
 private Button[][] buttons;
 
 private Button[] pageButtons;
 
 /**
  * Button that took the last pointer press; drags and the release go only to it.
  */
 private Button pointerButton;
 
 private KeyRepeater keyRepeater;
 
 private DrawableWrapper background;
 
 private static KeypadScreen instance;
 
 private int canvasHeight;
 
 public static synchronized KeypadScreen getInstance() {
  if (instance == null) {
   instance = new KeypadScreen();
  }
  return instance;
 }
 
 private KeypadScreen() {
  mode = 0;
  variant = 0;
  buttons = new Button[5][4];
  pageButtons = new Button[10];
  keyRepeater = new KeyRepeater();
  Image normalImage = ResourceFactory.getImage((short) -2);
  Image pressedImage = ResourceFactory.getImage((short) -3);
  Image pageNormal = ResourceFactory.getImage((short) -4);
  Image pagePressed = ResourceFactory.getImage((short) -5);
  background = new DrawableWrapper(ResourceFactory.createIcon((short) -1));
  buttons[0][0] = new Button(this, ResourceFactory.getImage((short) -6), ResourceFactory.getImage((short) -7));
  buttons[0][1] = new Button(this, null);
  buttons[0][2] = new Button(this, ResourceFactory.getImage((short) -6), ResourceFactory.getImage((short) -7));
  buttons[0][2].setLabel(ResourceFactory.createImagePanel((short) -10));
  buttons[4][0] = new Button(this, normalImage, pressedImage);
  buttons[4][2] = new Button(this, normalImage, pressedImage);
  Image keyNormal = ResourceFactory.getImage((short) -8);
  Image keyPressed = ResourceFactory.getImage((short) -9);
  buttons[0][3] = new Button(this, keyNormal, keyPressed);
  buttons[1][3] = new Button(this, keyNormal, keyPressed);
  buttons[2][3] = new Button(this, keyNormal, keyPressed);
  buttons[3][3] = new Button(this, keyNormal, keyPressed);
  buttons[0][3].setLabel(ResourceFactory.createImagePanel((short) -20));
  buttons[1][3].setLabel(ResourceFactory.createImagePanel((short) -22));
  buttons[2][3].setLabel(ResourceFactory.createImagePanel((short) -23));
  buttons[3][3].setLabel(ResourceFactory.createImagePanel((short) -21));
  buttons[4][3] = new Button(this, ResourceFactory.getImage((short) -15));
  for (int i = 0; i < pageButtons.length; i++) {
   pageButtons[i] = new Button(this, pageNormal, pagePressed);
  }
  // pageButtons[i] sits where key i would on a phone pad: 1 to 9 fill columns 0 to 2 of rows 1 to
  // 3, and 0 sits in row 4, column 1.
  buttons[4][1] = pageButtons[0];
  buttons[1][0] = pageButtons[1];
  buttons[1][1] = pageButtons[2];
  buttons[1][2] = pageButtons[3];
  buttons[2][0] = pageButtons[4];
  buttons[2][1] = pageButtons[5];
  buttons[2][2] = pageButtons[6];
  buttons[3][0] = pageButtons[7];
  buttons[3][1] = pageButtons[8];
  buttons[3][2] = pageButtons[9];
  buttons[0][0].setKeyCode(-101);
  // Both key handlers ignore Integer.MIN_VALUE, so this button sends nothing.
  buttons[0][1].setKeyCode(Integer.MIN_VALUE);
  buttons[0][2].setKeyCode(-16);
  buttons[4][0].setKeyCode(-21);
  buttons[4][2].setKeyCode(10);
  buttons[4][3].setKeyCode(-9);
  buttons[0][3].setKeyCode(-1);
  buttons[1][3].setKeyCode(-3);
  buttons[2][3].setKeyCode(-4);
  buttons[3][3].setKeyCode(-2);
  // Sets the mode 0 labels and the page-key codes, which the constructor leaves unset.
  updateLabels();
 }
 
 /**
  * Rewrites the labels and key codes of the mode-dependent buttons for the current mode, variant
  * and page. It must run after each of those changes.
  */
 private synchronized void updateLabels() {
  int p;
  if (mode == 0) {
   buttons[0][0].setLabel(ResourceFactory.createImagePanel((short) -24));
   // Starts at 1 because digit 0 is labelled through buttons[4][1] below. Key code i + KEY_NUM0 is
   // the ASCII digit, e.g. 5 gives 53 ('5'). Keys 7 and 9 show four letters, the others three.
   for (int i = 1; i < pageButtons.length; i ++) {
    Button button = pageButtons[i];
    button.setKeyCode(i + Canvas.KEY_NUM0);
    if ((i == 7) || (i == 9)) {
     p = 4;
    } else {
     p = 3;
    }
    button.setLabel(new Label(buildLabel(i, p, variant), null));
    button.setSubLabel(new Label(String.valueOf(i), null));
   }
   // The bottom-left key keeps code -21, which cycles the variant; its label and sub-label show
   // the current variant.
   Button button = buttons[4][0];
   if (variant == 0) {
    button.setLabel(ResourceFactory.createImagePanel((short) -17));
    button.setKeyCode(-21);
    button.setSubLabel(ResourceFactory.createImagePanel((short) -18));
   } else if (variant == 1) {
    button.setLabel(ResourceFactory.createImagePanel((short) -16));
    button.setKeyCode(-21);
    button.setSubLabel(ResourceFactory.createImagePanel((short) -18));
   } else if (variant == 2) {
    button.setLabel(ResourceFactory.createImagePanel((short) -16));
    button.setKeyCode(-21);
    button.setSubLabel(ResourceFactory.createImagePanel((short) -19));
   }
   button = buttons[4][1];
   button.setLabel(ResourceFactory.createImagePanel((short) -12));
   button.setKeyCode(Canvas.KEY_NUM0);
   button.setSubLabel(new Label("0", null));
   button = buttons[4][2];
   button.setLabel(ResourceFactory.createImagePanel((short) -11));
   button.setKeyCode(10);
   button.setSubLabel(null);
  } else if (mode == 1) {
   buttons[0][0].setLabel(ResourceFactory.createImagePanel((short) -26));
   // Mode 1: each page key i sends KEY_NUM0 + i and shows digit i, and the bottom corners send
   // star and pound.
   for (int i = 0; i < pageButtons.length; i++) {
    Button button = pageButtons[i];
    button.setKeyCode(i + Canvas.KEY_NUM0);
    button.setLabel(new Label(Integer.toString(i), null));
    button.setSubLabel(null);
   }
   pageButtons[0].setSubLabel(ResourceFactory.createImagePanel((short) -32));
   Button button = buttons[4][0];
   button.setKeyCode(Canvas.KEY_STAR);
   button.setLabel(ResourceFactory.createImagePanel((short) -14));
   button.setSubLabel(null);
   button = buttons[4][2];
   button.setLabel(ResourceFactory.createImagePanel((short) -13));
   button.setKeyCode(Canvas.KEY_POUND);
   button.setSubLabel(ResourceFactory.createImagePanel((short) -31));
  } else if (mode == 2) {
   // Ten consecutive symbols are taken from offset page * 10, wrapping by the symbol count; with
   // 35 symbols, page 3 shows entries 30 to 34 and then 0 to 4. Each key code is the symbol's
   // character value.
   p = page * 10;
   char[] chars = CharSymbols.getSymbols();
   for (int i = 0; i < pageButtons.length ; i++) {
    final Button button = pageButtons[i];
    int n = chars[(p + i) % chars.length];
    button.setKeyCode(n);
    button.setLabel(new Label(String.valueOf((char) n), null));
    button.setSubLabel(null);
   }
   buttons[0][0].setLabel(ResourceFactory.createImagePanel((short) -25));
   buttons[4][0].setSubLabel(null);
   DrawableWrapper imagePanel = null;
   // The bottom-left key's label shows the current page, and its code -22 advances the page.
   if (page == 0) {
    imagePanel = ResourceFactory.createImagePanel((short) -27);
   } else if (page == 1) {
  imagePanel = ResourceFactory.createImagePanel((short) -28);
   } else if (page == 2) {
    imagePanel = ResourceFactory.createImagePanel((short) -29);
   } else if (page == 3) {
    imagePanel = ResourceFactory.createImagePanel((short) -30);
   }
   buttons[4][0].setLabel(imagePanel);
   buttons[4][0].setKeyCode(-22);
   Button button = buttons[4][2];
   button.setLabel(ResourceFactory.createImagePanel((short) -11));
   button.setKeyCode(10);
   button.setSubLabel(null);
  }
 }
 
 /**
  * Positions everything only when the canvas height differs from the last layout. The background
  * is aligned to the canvas bottom and the top-left button is inset by the margins. Column 0 is
  * then stacked downward, and each row runs rightward from its first button. Positions leave out
  * offsetY, which paint applies by translation.
  */
 private void layoutButtons() {
  canvasHeight = AppCanvas.getInstance().getHeight();
  if (layoutHeight != canvasHeight) {
   Bitmap button, previous;
   layoutHeight = canvasHeight;
   background.setY(AppCanvas.getInstance().getHeight() - background.getHeight());
   buttons[0][0].setX(background.getX() + marginX);
   buttons[0][0].setY(background.getY() + marginY);
   // each row starts below the previous row's first button
   for (int i = 1; i < buttons.length; i++) {
    button = buttons[i][0];
    previous = buttons[i - 1][0];
    button.setY(previous.getY() + previous.getHeight());
    button.setX(previous.getX());
   }
   // buttons within a row follow each other horizontally
   for (int i = 0; i < buttons.length; i++) {
    for (int j = 1; j < buttons[i].length; j ++) {
     button = buttons[i][j];
     previous = buttons[i][j - 1];
     button.setX(previous.getX() + previous.getWidth());
     button.setY(previous.getY());
    }
   } 
  }
 }
 
 /**
  * One animation frame: until 7 steps are done, each frame reposts itself through callSerially,
  * and every frame repaints.
  */
 public final synchronized void run() {
  int distance;
  int delta;
  if (state == 1) {
   // Slide-out moves by a fixed eighth of the keypad height; with a height of 80 it moves 10 per
   // step, reaches 70 after 7 steps and is then removed.
   distance = background.getHeight();
   delta = distance / 8;
   if (step < 7) {
    offsetY += delta;
    step++;
    App.canvas.callSerially(this);
   } else {
    visible = false;
    state = 0;
    AppCanvas.getInstance().removeOverlay(instance);
   }
   AppCanvas.getInstance().repaint();
  } else if (state == 2) {
   // Slide-in moves by an eighth of the remaining offset, so it eases: from 80 the offset goes 70,
   // 62, 55, 49, 43, 38, 34, and the eighth frame snaps it to 0.
   distance = offsetY;
   delta = distance / 8;
   // Marked visible on the first frame, so paint starts drawing the keypad below its place.
   visible = true;
   if (step < 7) {
    offsetY -= delta;
    step ++;
    App.canvas.callSerially(this);
   } else {
    offsetY = 0;
    state = 0;
   }
   AppCanvas.getInstance().repaint();
  }
 }
 
 /**
  * Starts the slide-in (state 2 of run) from one keypad height below its place. Does nothing
  * while the keypad is shown or already sliding in.
  */
 public final synchronized void slideIn() {
  if (!visible && state != 2) {
   offsetY = background.getHeight();
   step = 0;
   state = 2;
   App.canvas.callSerially(this);
  }
 }
 
 /**
  * When visible, starts the slide-out from the current offset; while a slide-in is running, hides
  * at once instead. In every case stopRepeat is then called with Integer.MIN_VALUE.
  */
 public final synchronized void show() {
  if (visible) {
   step = 0;
   state = 1;
   App.canvas.callSerially(this);
   AppCanvas.getInstance().repaint();
  } else if (state == 2) {
   hide();
  }
  if (keyRepeater != null) {
   keyRepeater.stopRepeat(Integer.MIN_VALUE);
  }
 }
 
 /**
  * The code returned by keyRepeater.startRepeat is what gets checked and forwarded. -101, -21 and
  * -22 cycle mode, variant or page and rebuild the labels, and -9 also calls onSpecialKey. Every
  * code but Integer.MIN_VALUE then reaches the canvas's keyPressed.
  */
 private synchronized void handleKeyPress(int keyCode) {
  if (keyCode == Integer.MIN_VALUE) {
   return;
  }
  if ((keyCode = keyRepeater.startRepeat(keyCode)) == -101) {
   mode = (mode + 1) % 3;
   updateLabels();
  }
  if (keyCode == -21) {
   variant = (variant + 1) % 3;
   updateLabels();
  }
  if (keyCode == -9) {
   AppCanvas.getInstance().onSpecialKey();
  }
  if (keyCode == -22) {
   page = (page + 1) % 4;
   updateLabels();
  }
  AppCanvas.getInstance().keyPressed(keyCode);
 }
 
 private synchronized void handleKeyRelease(final int keyCode) {
  if (keyCode == Integer.MIN_VALUE) {
   return;
  }
  // Ends the repeat for this code before the release is forwarded.
  keyRepeater.stopRepeat(keyCode);
  AppCanvas.getInstance().keyReleased(keyCode);
 }
 
 /**
  * Translates by offsetY so the whole keypad shifts down during a slide, then translates back so
  * later painting on the same Graphics is unaffected. Draws nothing while not visible.
  */
 public final synchronized void paintWithOffset(Graphics graphics) {
  System.out.println(new StringBuffer().append("paintOffY: ").append(offsetY).toString());
  if (canvasHeight != AppCanvas.getInstance().getHeight()) {
   layoutButtons();
  }
  if (visible) {
   graphics.translate(0, offsetY);
   background.draw(graphics);
   for (int i = 0; i < buttons.length; i++) {
    Button[] row = buttons[i];
    for (int j = 0; j < buttons[i].length; j++) {
     row[j].paintWithOffset(graphics);
    }
   }
   graphics.translate(0, -offsetY);
  }
 }
 
 /**
  * A press at or below the keypad's top edge is claimed with 7 even when no button takes it, and a
  * press above returns 0. The first button whose result has bit 0 set becomes pointerButton.
  */
 public final int handlePointerPress(int x, int y) {
  if (y >= background.getY()) {
   for (int i = 0; i < buttons.length; i++) {
    for (int j = 0, jLen = buttons[i].length; j < jLen; j++) {
     if ((buttons[i][j].handlePointerPress(x, y) & 1) > 0) {
      pointerButton = buttons[i][j];
      return 7;
     }
    }
   }
   return 7;
  }
  return 0;
 }
  
 public final int handlePointerDrag(int x, int y) {
  if (pointerButton != null) {
   return pointerButton.handlePointerDrag(x, y);
  }
  return 0;
 }
  
 /**
  * Clears pointerButton after forwarding, so a drag with no new press returns 0.
  */
 public final int handlePointerRelease(int x, int y) {
  if (pointerButton != null) {
   int result = pointerButton.handlePointerRelease(x, y);
   pointerButton = null;
   return result;
  }
  return 0;
 }
  
 /**
  * Stops at once with no animation: resets the offset and state, ends any repeat and removes the
  * overlay.
  */
 public final synchronized void hide() {
  state = 0;
  offsetY = 0;
  if (keyRepeater != null) {
   keyRepeater.stopRepeat(Integer.MIN_VALUE);
  }
  visible = false;
  AppCanvas.getInstance().removeOverlay(this);
 }
 
 public final boolean isVisible() {
  return this.visible;
 }
 
 /**
  * Variant 1 puts the key's own character first, then up to length-1 characters from set 2,
  * skipping its first. Any other variant returns null.
  */
 private static String buildLabel(int index, int length, int variant) {
  // Variants 0 and 2 take at most length leading characters of symbol set 2 and set 1
  // respectively, so length 3 on a five-character set gives its first three.
  if (variant == 0) {
   char[] buf = CharSymbols.getSymbol(index, (byte) 2);
   return new String(buf, 0, Math.min(buf.length, length));
  }
  if (variant == 1) {
   char[] buf = CharSymbols.getSymbol(index, (byte) 2);
   final char keyChar = CharSymbols.charAt(index);
   // With length 4 this gives the key character plus buf[1] to buf[3].
   return new StringBuffer().append(keyChar)
      .append(new String(buf, 1, Math.min(buf.length - 1, length - 1)))
      .toString();
  } else if (variant == 2) {
   char[] buf = CharSymbols.getSymbol(index, (byte) 1);
   return new String(buf, 0, Math.min(buf.length, length));
  }
  return null;
 }
 
 /**
  * Static entry points into the synchronized press and release handlers.
  */
 static void pressKey(KeypadScreen screen, int keyCode) {
  screen.handleKeyPress(keyCode);
 }
 
 static void releaseKey(KeypadScreen screen, int keyCode) {
  screen.handleKeyRelease(keyCode);
 }
 
 static int getLargeSize() {
  return largeSize;
 }
 
 static int getSmallSize() {
  return smallSize;
 }
 
}
