package unnamed;

/**
 * Runs the update check on its own thread and shows the answer as an alert. HomeController
 * starts it once, after the first page has opened.
 */
final class UpdateLoader extends Thread {

    private final UpdateChecker checker;

    /**
     * A null url throws IllegalArgumentException (from UpdateChecker).
     */
    UpdateLoader(String url) {
        checker = new UpdateChecker(url);
    }

    /**
     * no_update and a failed check (status 4) show nothing. A message shows its text with OK, an
     * offered update asks "si"/"no". SoftKeyListener takes the button: "si" opens the update url,
     * and when the answer is blocking any other button quits.
     */
    public final void run() {
        UpdateResponse response = checker.fetchUpdate();
        if (response.status == 2 || response.status == 3) {
            // messageType 5/6/7 (error/warning/info) gives the title 24/25/26 ("Errore",
            // "Attenzione", "Informazione") and the alert type 1/2/3.
            AppCanvas.getCanvas().showAlert(new AlertModel(Resources.getString((short) (response.messageType + 19)),
                    response.message, response.messageType - 4, (byte) (response.status == 2 ? 10 : 11),
                    new SoftKeyListener(response)));
        }
    }
}
