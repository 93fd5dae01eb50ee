package unnamed;

import com.jalrevel.midlet.repubblica.Margins;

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

    /**
     * A blank link shows an alert. A cached album opens at once. Otherwise a DownloadTask is
     * queued on the worker behind a progress message.
     */
    public final void openAlbum( RecordData recorddata )
    {
        String s;
        if ( (s = recorddata.getLinkUrl()).trim().length() <= 0 )
        {
            AppCanvas.getInstance().post( new AlertModel( Resources.getString( (short)24 ), "Gallery non disponibile", 2, (byte)11, null ) );
            return;
        }
        Section section;
        // Albums are cached under their link URL.
        if ( (section = (Section)Margins.largeMargin.get( s )) == null )
        {
            DownloadTask downloadtask = new DownloadTask( this, s );
            AppCanvas.getInstance().progress.setMessage( Resources.getString( (short)27 ) );
            AppCanvas.getInstance().post( (Object)this );
            App.threadPool.submit( downloadtask );
            return;
        } else
        {
            // photoScreen exists only between initContent and disposeContent.
            photoScreen.setAlbum( section );
            display( photoScreen );
            return;
        }
    }

    static PhotoViewer getPhotoScreen( PhotoGalleryScreen photogalleryscreen )
    {
        return photogalleryscreen.photoScreen;
    }

    private PhotoViewer photoScreen;
}
