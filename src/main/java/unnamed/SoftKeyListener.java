package unnamed;

/**
 * Gestisce i tasti durante la notifica di aggiornamento: con stato 2 e tasto 1 o 4 apre l'URL,
 * altrimenti chiude l'applicazione se la notifica e' bloccante.
 */
final class SoftKeyListener implements Bitmap {

    private UpdateResponse owner;

  
    public SoftKeyListener(UpdateResponse owner) {
        this.owner = owner;
    }

    public final void onDismiss(int keycode) {
        // The URL opens only for status 2 with keycode 1 or 4. Any other key quits only when
        // blocking, and otherwise does nothing.
        if (owner.status == 2
                && (keycode == 1 || keycode == 4)) {
            UpdateChecker.checkUrl(owner.url);
        }
        else if (owner.blocking) {
            new QuitAction().onDismiss(keycode);
        }

    }

}
