package unnamed;

import java.util.TimerTask;

final class GetTimeoutTask extends TimerTask {

	private final HttpClient client;

	GetTimeoutTask( HttpClient aClient ) {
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
