package unnamed;

import java.util.TimerTask;

final class CloseTimeoutTask extends TimerTask {

	private final HttpClient client;

	CloseTimeoutTask( HttpClient aClient ) {
		client = aClient;
	}

	/**
	 * Runs on the timer thread and only calls close on the client.
	 */
	@Override
	public final void run() {
		client.close();
	}
}
