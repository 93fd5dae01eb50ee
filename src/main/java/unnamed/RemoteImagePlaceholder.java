/*
 * View that stands in for a remote image. It passes drawing to the placeholder, a backup, a
 * loading image or the loaded image, according to the remote's state. It relays each state change
 * to its own listeners with itself as the source. The constructor registers it with the remote, so
 * the remote holds a reference to it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class RemoteImagePlaceholder extends DelegatingView implements Bitmap {

	private RetryingImage remote;

	private Bitmap placeholder;

	private Vector listeners;

	private Bitmap backup;

	private Bitmap loading;

	RemoteImagePlaceholder( RetryingImage aRemote, Bitmap aPlaceholder ) {
		placeholder = aPlaceholder;
		remote = aRemote;
		listeners = new Vector( 2 );
		setDelegate( placeholder );
		aRemote.addListener( this );
	}

	public final void setBackup( Bitmap resource ) {
		backup = resource;
		updateDisplay();
	}

	public final void setLoading( Bitmap resource ) {
		loading = resource;
		updateDisplay();
	}

	/**
	 * State 2 shows the remote image. State 3 shows backup and state 4 shows loading, each only
	 * when set. Any other state, or an unset resource, falls back to the placeholder.
	 */
	private void updateDisplay() {
		int status = getState();
		if( status == 2 ) {
			setDelegate( remote );
		} else if( status == 3 && ( backup != null ) ) {
			setDelegate( backup );
		} else if( status == 4 && ( loading != null ) ) {
			setDelegate( loading );
		} else {
			setDelegate( placeholder );
		}
	}

	public final void stateChanged( Bitmap source, int state ) {
		updateDisplay();
		Enumeration en = listeners.elements();
		while( en.hasMoreElements() ) {
			Bitmap listener = ( Bitmap ) en.nextElement();
			listener.stateChanged( this, state );
		}
	}

	public final void addRequester( Object reason ) {
		// Requesters go straight to the shared RetryingImage, so they affect every placeholder
		// built on it.
		remote.addRequester( reason );
	}

	public final void removeRequester( Object reason ) {
		remote.removeRequester( reason );
	}

	public final void addListener( Bitmap listener ) {
		listeners.addElement( listener );
		// A new listener gets the current state at once instead of waiting for the next change.
		listener.stateChanged( this, remote.getState() );
	}

	public final int getState() {
		return remote.getState();
	}

	@Override
	public String toString() {
		return "MPRemoteImagePlaceholdered [remoteImage=" + remote + "]";
	}
}
