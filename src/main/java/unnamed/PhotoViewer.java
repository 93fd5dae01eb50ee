/*
 * Full-screen viewer for one album, showing one photo at a time with wrap-around previous/next
 * navigation, an optional caption overlay and a bottom-bar title. Bottom-bar buttons reach
 * handleEvent. showNext and showPrevious move index and preload the neighbour in the direction of
 * travel into imageCache. showPhoto swaps the displayed image and moves this viewer's requester
 * registration from the old image to the new one. The first paint calls showPhoto; before that,
 * setAlbum only resets state. release removes every registration and resets the shared photo
 * loader.
 */
package unnamed;

import java.util.Enumeration;

import com.jalrevel.midlet.repubblica.Caches;

public final class PhotoViewer extends ContentScreen implements EventListener
{

    public PhotoViewer( PhotoGalleryScreen gallery )
    {
        frameGroup = new DrawableWrapper();
        index = 0;
        // Leaves the first showPhoto to paint rather than to setAlbum.
        firstPaint = true;
        // Each preload adds at one end; past two neighbours the element at the other end is
        // removed and released with removeRequester.
        imageCache = new OrderedList( 3 );
        owner = gallery;
        attach( new PhotoViewerHandler( this ) );
    }

    protected final void updateTitle()
    {
        HomeController.getInstance().showViewer();
        // The counter starts at 1: index 0 in a 12-photo album reads "Foto\n1 di 12". captionEmpty
        // is passed along with it.
        BottomBar.getInstance().showDetails( this, this, this, this, (new StringBuffer()).append( "Foto\n" ).append( index + 1 ).append( " di " ).append( album.getItems().length ).toString(), captionEmpty );
    }

    public final void paint()
    {
        // Each paint begins with a black background the size of the viewer.
        addChild( new DrawableWrapper( ResourceFactory.createShape( 0xff000000, width, height ) ) );
        if ( firstPaint )
        {
            firstPaint = false;
            showPhoto();
            return;
        } else
        {
            // Minus binds tighter than the shift, so the image is centred horizontally: a viewer
            // at x 0 that is 240 wide, with a 200 px image, gives x = 0 + (40 >> 1) = 20.
            frameGroup.setX( getX() + (getWidth() - frameGroup.getWidth() >> 1) );
            ObjectCache.centerAgainst( frameGroup, this );
            addChild( frameGroup );
            if ( infoVisible )
            {
                DrawableWrapper background = new DrawableWrapper( infoBackground );
                // The caption panel sits on the bottom edge, with its text 20 px below the panel's
                // top.
                background.setY( getHeight() - background.getHeight() );
                ObjectCache.centerHorizontally( background );
                addChild( background );
                infoText.setY( background.getY() + 20 );
                ObjectCache.centerHorizontally( infoText );
                addChild( infoText );
                // While the caption shows, the caption text becomes the widget that receives this
                // screen's keys.
                attach( infoText );
                return;
            }
        }
    }

    public final void setAlbum( Section section )
    {
        album = section;
        // A new album starts at its first photo with the caption hidden.
        index = 0;
        infoVisible = false;
        if ( !firstPaint )
        {
            showPhoto();
        }
    }

    private synchronized void showNext()
    {
        index++;
        // Wraps from the last photo to the first: with 5 photos, index 4 becomes 5 and then 0.
        if ( index >= album.getItems().length )
        {
            index = 0;
        }
        // Preloads only when the next index exists without wrapping, so on the last photo nothing
        // is preloaded.
        if ( index + 1 < album.getItems().length )
        {
            // preload the following photo
            RemoteImageModel model = new RemoteImageModel( album.getItems()[index + 1].getCode(), getWidth() - 10, getHeight() - 30, 11 );
            model.useLowQuality();
            RetryingImage image = Caches.photoLoader.getCached( model );
            imageCache.addFirst( image );
            image.addRequester( this );
            // Once a third entry is added at the front, the entry at the back is evicted and this
            // viewer stops requesting it, so at most two preloads stay held.
            RetryingImage evicted = imageCache.size() > 2 ? (RetryingImage) imageCache.removeLast() : null;
            if ( evicted != null )
            {
                evicted.removeRequester( this );
            }
        }
        showPhoto();
    }

    private synchronized void showPrevious()
    {
        index--;
        // Wraps from the first photo to the last: with 5 photos, index 0 becomes 4.
        if ( index < 0 )
        {
            index = album.getItems().length - 1;
        }
        // Preloads when there is a preceding index, photo 0 included.
        if ( index - 1 >= 0 )
        {
            // preload the preceding photo
            RemoteImageModel model = new RemoteImageModel( album.getItems()[index - 1].getCode(), getWidth() - 10, getHeight() - 30, 11 );
            model.useLowQuality();
            RetryingImage image = Caches.photoLoader.getCached( model );
            imageCache.addLast( image );
            image.addRequester( this );
            // Mirror of showNext: new entries go to the back and eviction takes from the front.
            RetryingImage evicted = imageCache.size() > 2 ? (RetryingImage) imageCache.removeFirst() : null;
            if ( evicted != null )
            {
                evicted.removeRequester( this );
            }
        }
        showPhoto();
    }

    private synchronized void showPhoto()
    {
        currentPhoto = album.getItems()[index];
        RemoteImageModel model = new RemoteImageModel( currentPhoto.getCode(), getWidth() - 10, getHeight() - 30, 11 );
        model.useLowQuality();
        infoVisible = false;
        // A caption counts as empty when the photo name has length 0; the caption button then does
        // nothing.
        if ( currentPhoto.getName().length() <= 0 )
        {
            captionEmpty = true;
        } else
        {
            captionEmpty = false;
        }
        updateTitle();
        if ( imageView != null )
        {
            // Stops requesting the previous image before it is replaced.
            imageView.removeRequester( this );
        }
        AppCanvas.getInstance().post( this );
        // A 1x1 solid element stands in until the photo is loaded.
        imageView = Caches.photoLoader.getImage( model, ResourceFactory.createSolid( 1, 1 ) );
        imageView.addRequester( this );
        imageView.addListener( new PhotoLoadHandler( this ) );
        imageView.setBackup( ResourceFactory.createIcon( (short) 72 ) );
        imageView.setLoading( ResourceFactory.createIcon( (short) 72 ) );
        imageView.addRequester( this );
        frameGroup.setDrawable( imageView );
        invalidate();
    }

    /**
     * Dispatches by source identity: previousButton goes back one photo, nextButton goes forward one,
     * captionButton toggles the caption, backButton leaves the viewer.
     */
    public final void handleEvent( Object source )
    {
        if ( source == BottomBar.getInstance().previousButton )
        {
            showPrevious();
            return;
        }
        if ( source == BottomBar.getInstance().nextButton )
        {
            showNext();
            return;
        }
        if ( source == BottomBar.getInstance().captionButton )
        {
            // The caption is toggled only for photos with a non-empty name.
            if ( !captionEmpty )
            {
                infoVisible = !infoVisible;
                if ( infoVisible )
                {
                    infoText = new TextBlock( Assets.fontTextWhite, currentPhoto.getName() );
                    // The caption text is 4 px narrower on each side and capped at the viewer
                    // height minus the soft-key bar.
                    infoText.setWidth( getWidth() - 4 - 4 );
                    infoText.setMaxHeight( getHeight() - BottomBar.SOFT_KEY_HEIGHT );
                    infoText.setTightSpacing();
                    infoText.alignLeft();
                    // The background is 40 px taller than the text, which gives the 20 px margin
                    // used in paint, and its colour carries alpha 0xe0.
                    infoBackground = ResourceFactory.createShape( 0xe0555555, getWidth(), infoText.getHeight() + 40 );
                } else
                {
                    // Hiding the caption drops both objects, so the next show rebuilds them for
                    // the current photo.
                    infoText = null;
                    infoBackground = null;
                }
                invalidate();
            }
            return;
        }
        if ( source == BottomBar.getInstance().backButton )
        {
            // Hides the viewer chrome before returning to the owning gallery screen.
            HomeController.getInstance().hideViewer();
            owner.goBack();
        }
    }

    /**
     * Releases the current image and every preloaded one, then flushes the loader. The hard
     * flag is not used.
     */
    public final void release( boolean hard )
    {
        if ( imageView != null )
        {
            imageView.removeRequester( this );
            imageView = null;
        }
        // Unregisters this viewer from each preloaded image before the list is cleared.
        Enumeration enumeration = imageCache.elements();
        do
        {
            if ( !enumeration.hasMoreElements() )
            {
                break;
            }
            ((RetryingImage)enumeration.nextElement()).removeRequester( this );
        } while ( true );
        imageCache.clear();
        Caches.photoLoader.reset();
    }

    /**
     * Makes widget the one that gets this screen's keys: it joins the layout and becomes current.
     */
    public final void attach( FocusableWidget widget )
    {
        addLayoutChild( widget );
        attachToLayout( widget );
    }

    static void repaintFromHandler( PhotoViewer viewer )
    {
        viewer.invalidate();
    }

    static void repaintFromLoader( PhotoViewer viewer )
    {
        viewer.invalidate();
    }

    private final DrawableWrapper frameGroup;
    private Section album;
    private RemoteImagePlaceholder imageView;
    private SectionInfo currentPhoto;
    private int index;
    private PhotoGalleryScreen owner;
    private boolean firstPaint;
    private boolean infoVisible;
    private Bitmap infoBackground;
    private TextBlock infoText;
    private boolean captionEmpty;
    private OrderedList imageCache;
}
