/*
 * Gallery screen that lists albums and opens one in a PhotoViewer. initScreen creates the viewer
 * and disposeContent drops it, so openAlbum needs initScreen to have run first. Opening an album
 * shows an alert for a blank link, shows an album found in the gallery cache at once, and
 * otherwise sets a progress message, posts this screen and submits a DownloadTask to the thread
 * pool.
 */
package unnamed;

import com.jalrevel.midlet.repubblica.Caches;

public final class PhotoGalleryScreen extends ScreenContext
{

    public PhotoGalleryScreen()
    {
        super( "Foto", "Foto gallery" );
    }

    protected final ListScreenBase createList()
    {
        return new GalleryScreen( this );
    }

    public final void initScreen()
    {
        photoScreen = new PhotoViewer( this );
    }

    public final void disposeContent()
    {
        photoScreen = null;
    }

    public final void openAlbum( RecordData album )
    {
        String link = album.getLinkUrl();
        // A link made only of whitespace counts as blank.
        if ( link.trim().length() <= 0 )
        {
            AppCanvas.getInstance().post( new AlertModel( Resources.getString( (short)24 ), "Gallery non disponibile", 2, (byte)11, null ) );
            return;
        }
        // Cached albums are keyed by their link url.
        Section section = (Section)Caches.galleryCache.get( link );
        if ( section == null )
        {
            DownloadTask task = new DownloadTask( this, link );
            AppCanvas.getInstance().progress.setMessage( Resources.getString( (short)27 ) );
            AppCanvas.getInstance().post( this );
            App.threadPool.submit( task );
            return;
        } else
        {
            photoScreen.setAlbum( section );
            display( photoScreen );
            return;
        }
    }

    static PhotoViewer getPhotoScreen( PhotoGalleryScreen screen )
    {
        return screen.photoScreen;
    }

    private PhotoViewer photoScreen;
}
