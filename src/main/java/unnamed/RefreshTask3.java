package unnamed;

import java.util.TimerTask;

final class RefreshTask3 extends TimerTask {

	private final HttpClient client;

	RefreshTask3( HttpClient aClient ) {
		client = aClient;
	}

	/**
	 * Runs on the timer thread and only calls close2 on the client.
	 */
	@Override
	public final void run() {
		client.close2();
	}
}
