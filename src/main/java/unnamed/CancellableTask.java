package unnamed;

/**
 * Task eseguibile che indica se ha terminato.
 */
 public interface CancellableTask extends Runnable {

    /**
     * Comunica al chiamante se il task
     * ha terminato il proprio lavoro.
     */    
    boolean isDone();

}
