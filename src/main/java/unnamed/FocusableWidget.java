package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Gestisce i vari stati dei componenti:
 * - focused
 * - pressed
 * - disabled
 * - focusable
 */
public abstract class FocusableWidget extends Component implements Listener, Bitmap, Drawable {

    private boolean pressed;
    private boolean pressEnabled = true;
    private boolean disabled;
    private boolean focused;
    private boolean focusable = true;
    private boolean started;

    private FocusChangeHandler focusListener = null;
    private Vector listeners = null;
    /**
     * This lock guards focus, the listener list, the focus listener and the started flag. The
     * pressed and disabled flags are read and written without it.
     */
    private Object lock = new Object();
  

    public final boolean isFocused() {
        synchronized (lock) {
            return focused;
        }
    }

    /**
     * Chiede al componente di settare il proprio stato di focused a "focused".
     * 
     * @param focused
     *            true se va focused
     */
    public final void setFocused(boolean focused) {
        synchronized (lock) {
            // A widget whose focusable flag is false ignores the call. Passing the current value
            // fires nothing, so listeners only see real transitions.
            if (!this.focusable || this.focused == focused) {
                return;
            }
            this.focused = focused;

            // Losing focus also drops the pressed state, so a press begun on this widget does not
            // survive a focus move.
            if (this.pressed && !focused) {
                this.setPressed(false);
            }

            // Ordering rule: on gain the focus listener hears true before attachables, state
            // listeners and onFocusChanged. On loss it hears false only after all of them.
            if (focused && focusListener != null) {
                focusListener.focusChanged(true);
            }

            // Fire Attachable listeners
            Enumeration listenersOfType = this.listenersOfType(Attachable.class);
            if (listenersOfType != null) {
                while (listenersOfType.hasMoreElements()) {
                    Attachable l = (Attachable) listenersOfType.nextElement();
                    l.attach(this, focused);
                }
            }

            this.fireStateChanged();
            this.onFocusChanged(focused);

            if (!focused && focusListener != null) {
                focusListener.focusChanged(false);
            }
        }
    }

    protected void onFocusChanged(boolean focused) {
    }

    
    /**
     * Returns a copy of the matching listeners, so listeners added during dispatch are not visited
     * in the current pass. Returns null, not an empty enumeration, when no listener was ever added
     * or after clearListeners.
     */
    private Enumeration listenersOfType(Class clazz) {
        synchronized (lock) {
            if (listeners != null) {
                Vector filtered = new Vector(listeners.size());
                Enumeration all = listeners.elements();
                while (all.hasMoreElements()) {
                    Object l = all.nextElement();
                    if (clazz.isInstance(l)) {
                        filtered.addElement(l);
                    }
                }
                return filtered.elements();
            }
            return null;
        }
    }

    /**
     * Aggiunge un listener al Componente.
     * 
     * @param listener
     *            listener da addare.
     */
    public final void addListener(Bitmap listener) {
        // The list is created lazily with capacity 5. Duplicates are not checked, so a listener
        // added twice is notified twice.
        synchronized (lock) {
            if (listeners == null) {
                listeners = new Vector(5);
            }
            listeners.addElement(listener);
        }
    }

    /**
     * Rimuove tutti i listener del Component.
     */
    public final void clearListeners() {
        synchronized (lock) {
            listeners = null;
        }
    }

    public final boolean isFocusable() {
        synchronized (lock) {
            // A disabled widget reports not focusable while its focusable flag stays true.
            // setFocused checks only the flag.
            return (this.focusable && !this.disabled);
        }
    }

    /**
     * Ritorna lo stato di pressione del componente.
     */
    public final boolean isPressed() {
        return pressed;
    }

    /**
     * Imposta lo stato di pressione del componente.
     * 
     * @param pressed
     *            Stato di pressione del componente.
     * 
     * @return True se il metodo ha cambiato lo stato del componente, false altrimenti.
     */
    public final boolean setPressed(boolean pressed) {
        // When pressEnabled is false the flag stays as it is, yet a state change is still fired
        // and true is returned.
        if (this.pressed != pressed) {
            if (pressEnabled) {
                this.pressed = pressed;
            }
            fireStateChanged();
            return true;
        }
        return false;
    }

    /**
     * Ritorna lo stato di disabilitazione del componente.
     */
    public final boolean isDisabled() {
        return this.disabled;
    }

    /**
     * Disabilita il componente.
     * 
     * @param disabled
     *            Stato di disabilitazione del componente.
     */
    public void setDisabled(boolean disabled) {
        if (this.disabled != disabled) {
            // Focus and press are cleared while the widget is still enabled. Then the flag is set
            // and one more state change is fired.
            if (disabled) {
                this.setFocused(false);
                this.setPressed(false);
            }
            this.disabled = disabled;
            this.fireStateChanged();
        }
    }

    /**
     * Richiede un'azione di pressione del componente al click su tasto fire.
     * 
     * @param keycode
     *            Keycode del tasto premuto.
     */
    public int handleFireKey(int keycode) {
        // Only the fire key presses, and only if the state actually changed. A repeated key-down
        // while already pressed returns 0.
        if (keycode == AppCanvas.FIRE_KEY && this.setPressed(true)) {
            return 3;
        }
        return 0;
    }

    /**
     * Richiede un'azione di rilascio del componente al rilascio del tasto fire, con eventuale
     * notifica degli EventListener associati.
     * 
     * @param keycode
     *            Keycode del tasto premuto.
     */
    public int handleFireKeyReleased(int keycode) {
        // Activation needs a release that ends a press. A release with no prior press neither
        // activates nor returns 3.
        if (keycode == AppCanvas.FIRE_KEY && this.setPressed(false)) {
            this.notifyActivated();
            return 3;
        }
        return 0;
    }

    /**
     * Non gestisce altri tasti.
     * 
     * @param keycode
     *            Keycode del tasto premuto.
     */
    public int handleKeyOther(int keycode) {
        return 0;
    }

    /**
     * Richiede un'azione di pressione del componente al click su tasto touchscreen al suo
     * interno.
     * 
     * @param absx
     *            Coordinata x della posizione della pressione.
     * @param absy
     *            Coordinata y della posizione della pressione.
     */
    public int handlePointerPress(int absx, int absy) {
        // Disabled widgets ignore pointer presses. When the press is accepted, 7 is returned even
        // if the widget was already pressed.
        if (!disabled && this.containsPoint(absx, absy)) {
            this.setPressed(true);
            return 7;
        }
        return 0;
    }

    /**
     * Richiede un'azione di pressione o rilascio del componente al drag di un tasto touchscreen
     * sopra e fuori dal componente.
     * 
     * @param absx
     *            Coordinata x della posizione attuale.
     * @param absy
     *            Coordinata y della posizione attuale.
     */
    public int handlePointerDrag(int absx, int absy) {
        if (!disabled) {
            boolean inside = this.containsPoint(absx, absy);
            // Dragging out releases without activating. Dragging back in presses again.
            if (inside && !this.pressed) {
                this.setPressed(true);
                return 7;
            }
            if (!inside && this.pressed) {
                this.setPressed(false);
                return 3;
            }
        }
        return 0;
    }

    /**
     * Richiede un'azione di rilascio del componente al rilascio di un tasto touchscreen e
     * notifica degli EventListener associati.
     * 
     * @param absx
     *            Coordinata x della posizione del rilascio.
     * @param absy
     *            Coordinata y della posizione del rilascio.
     */
    public int handlePointerRelease(int absx, int absy) {
        // The disabled flag is not checked here. Activation happens only if the pointer is still
        // inside, but 7 is returned for any release that ends a press.
        if (pressed) {
            this.setPressed(false);
            if (this.containsPoint(absx, absy)) {
                notifyActivated();
            }
            return 7;
        }
        return 0;
    }

    /**
     * Effettua il dispatching agli EventListener della pressione del componente.
     */
    private final void notifyActivated() {
        // The subclass hook runs first and outside the lock. EventListeners are then called while
        // the lock is held.
        this.onActivated();
        synchronized (lock) {
            Enumeration activated = listenersOfType(EventListener.class);
            if (activated != null) {
                while (activated.hasMoreElements()) {
                    EventListener l = (EventListener) activated.nextElement();
                    l.handleEvent(this);
                }
            }
        }
    }

    protected void onActivated() {
    }

    /**
     * Segnala un cambiamento di stato del componente.
     */
    protected final void fireStateChanged() {
        onStateChanged();
        synchronized (lock) {
            Enumeration changed = listenersOfType(StateListener.class);
            if (changed != null) {
                while (changed.hasMoreElements()) {
                    ((StateListener) changed.nextElement()).stateChanged(this);
                }
            }
        }
    }

    protected void onStateChanged() {
    }
 
    public final void setFocusListener(FocusChangeHandler l) {
        // The old listener is told false before it is replaced. The new one is told the current
        // focus state, so it starts in sync.
        synchronized (lock) {
            // unset
            if (this.focusListener != null) {
                this.focusListener.focusChanged(false);
            }
            this.focusListener = l;
            if (this.focusListener != null) {
                this.focusListener.focusChanged(this.focused);
            }
        }
    }

    protected static final boolean hasFlagOne(int flag) {
        // Tests the lowest bit, e.g. 5 gives true and 4 gives false.
        if ((flag & 1) > 0) {
            return true;
        }
        return false;
    }

    public String toString() {
        return super.toString() + "\tfocused=" + this.isFocused() + "\tpressed=" + this.pressed
                + "\tdisabled=" + this.disabled + "\tfocuseable=" + this.isFocusable();
    }
    

    /**
     * A widget among a container's children paints as it does on its own.
     */
    public void paint(Graphics g) {
        paintWithOffset(g);
    }

    public void paintWithOffset(final Graphics g) {
        final int tx = g.getTranslateX();
        final int ty = g.getTranslateY();
    }

   
    public boolean isStarted() {
        return started;
    }


    public final void onRefresh() {
        synchronized (lock) {
            // onStart runs once per start. Further refreshes do nothing until onToggle clears
            // started.
            if (!started) {
                this.onStart();
                started = true;
            }
        }
    }

    public final void onToggle(boolean clear) {
        synchronized (lock) {
            if (started) {
                // A clearing stop drops the focus listener without telling it false, and drops all
                // other listeners, before onStop runs.
                if (clear) {
                    focusListener = null;
                    listeners = null;
                }
                this.onStop(clear);
                started = false;
            }
        }
    }

    protected void onStart() {
    }

    protected void onStop(boolean hard) {
    }
}
