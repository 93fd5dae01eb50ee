package unnamed;

/**
 * Esteso per creare un messaggio di eccezione con il cursore della posizione raggiunta nello
 * stream.
 */
public final class PositionedException extends Exception {

    public PositionedException(final String detail) {
        super(detail);
    }


    public PositionedException(String detail, PositionInfo tracked) {
        // Builds detail, a space, then "(position:N) ", e.g. "bad tag" at 42 gives "bad tag
        // (position:42) ". Null parts are left out.
        super((detail == null ? "" : detail + " ")
                + (tracked == null ? "" : "(position:" + tracked.getPosition() + ") ") + "");
    }

    /**
     * Prints nothing. Only this no-argument overload is replaced.
     */
    public final void printStackTrace() {
        
    }
}
