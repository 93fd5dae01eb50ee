/*
 * Builds drawable elements from PNG files under /img/, named by a table that the concrete subclass
 * supplies through loadNames. init must run before any other method, because it installs the name
 * table and both caches. Loaded Images are held per id in a weak-reference array. Composed
 * elements (scaled, tiled, framed, mirrored) are held in a weak-reference Hashtable keyed by a
 * string built from kind, id and size. Both caches can lose entries to collection, and the element
 * is rebuilt on the next request. Ids are shifted by 79 to index the name table, so id -79 maps to
 * slot 0.
 */
package unnamed;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class ResourceFactory
{

    public static synchronized void init( ResourceFactory factory )
    {
        names = factory.loadNames();
        imageOffset = 79;
        imageCache = new WeakReference[names.length];
        cache = new Hashtable( 15 );
    }

    protected abstract String[] loadNames();

    /**
     * Returns null both when there is no entry and when its referent has been collected.
     */
    private static Bitmap cacheGet( String key )
    {
        WeakReference ref;
        if ( (ref = (WeakReference)cache.get( key )) != null )
        {
            return (Bitmap)ref.get();
        } else
        {
            return null;
        }
    }

    private static void cachePut( String key, Object value )
    {
        WeakReference ref = new WeakReference( value );
        cache.put( key, ref );
        // Pruning runs only when the table grows past cacheLimit. Afterwards the limit becomes 1.5
        // times the survivors: 16 entries with 6 collected leave 10, giving a limit of 15; 16 with
        // none collected give 24.
        if ( cache.size() > cacheLimit )
        {
            // drop entries whose referents were collected
            Enumeration enumeration = cache.keys();
            do
            {
                if ( !enumeration.hasMoreElements() )
                {
                    break;
                }
                Object storedKey = enumeration.nextElement();
                if ( ((WeakReference)cache.get( storedKey )).get() == null )
                {
                    cache.remove( storedKey );
                }
            } while ( true );
            cacheLimit = (int)(cache.size() * 1.5D);
        }
    }

    private static Image loadImage( short id )
    {
        Image image;
        WeakReference ref;
        // The image is reloaded when its slot is empty or its referent has been collected.
        if ( (ref = imageCache[id + imageOffset]) == null || (image = (Image)ref.get()) == null )
        {
            String path = (new StringBuffer()).append( "/img/" ).append( names[id + imageOffset] ).append( ".png" ).toString();
            try
            {
                image = Image.createImage( path );
                imageCache[id + imageOffset] = new WeakReference( image );
            }
            catch ( IOException ioexception )
            {
                // A file that cannot be read yields the shared 1x1 opaque black image. Nothing is
                // cached, so later calls try the file again.
                return blankImage;
            }
        }
        return image;
    }

    /**
     * kind selects what is built: -6 a scaled image (cached), -5 a plain icon, -4 a tiled image. Any
     * other value throws, and id 0 yields null for -6.
     */
    public static Bitmap create( short id, short kind, int width, int height )
    {
        Bitmap element = null;
        switch ( kind )
        {
        case -6:
            Bitmap region = null;
            if ( id != 0 )
            {
                // Keys are "0_id_width_height"; id 5 at 40x30 gives "0_5_40_30". Each size of the
                // same image is cached separately.
                String key = (new StringBuffer()).append( "0_" ).append( id ).append( "_" ).append( width ).append( "_" ).append( height ).toString();
                ImageRegion cached;
                if ( (cached = (ImageRegion)cacheGet( key )) != null )
                {
                    return cached;
                } else
                {
                    Image image = loadImage( id );
                    region = new ImageRegion( ScaledImage.scale( image, width, height ) );
                    cachePut( key, region );
                    return region;
                }
            } else
            {
                return null;
            }

        case -5:
            element = createIcon( id );
            break;

        case -4:
            element = createTiledImage( id, width, height );
            break;

        default:
            throw new IllegalArgumentException( "ERROR: no image type supported" );
        }
        return element;
    }

    public static final Bitmap createSolid( int width, int height )
    {
        // Builds a new ScaledImage each call, without caching.
        return new ScaledImage( height, width );
    }

    public static final Bitmap createShape( int color, int width, int height )
    {
        return new ColorSwatch( color, width, height );
    }

    public static final Bitmap createFrame( int width, int height )
    {
        // The key includes two colour constants, so all frames of one size share a single
        // FramedBox.
        String key = (new StringBuffer()).append( "3_" ).append( 0xffcecece ).append( "_" ).append( 0xffffffff ).append( "_" ).append( width ).append( "_" ).append( height ).toString();
        Bitmap cached;
        if ( (cached = cacheGet( key )) != null )
        {
            return cached;
        } else
        {
            FramedBox framedbox = new FramedBox( height, width );
            cachePut( key, framedbox );
            return framedbox;
        }
    }

    public static final TiledImage createTiledImage( short id, int width, int height )
    {
        if ( id != 0 )
        {
            // Uses the same scheme as scaled images with prefix "6_"; id 0 returns null before any
            // lookup.
            String key = (new StringBuffer()).append( "6_" ).append( id ).append( "_" ).append( width ).append( "_" ).append( height ).toString();
            TiledImage cached;
            if ( (cached = (TiledImage)cacheGet( key )) != null )
            {
                return cached;
            } else
            {
                TiledImage tiledimage = new TiledImage( loadImage( id ), width, height );
                cachePut( key, tiledimage );
                return tiledimage;
            }
        } else
        {
            return null;
        }
    }

    public static final DrawableWrapper createImagePanel( short id )
    {
        // Unlike createIcon, id 0 is passed straight to loadImage.
        return new DrawableWrapper( loadImage( id ) );
    }

    public static final ImageRegion createIcon( short id )
    {
        // Id 0 gives null; any other id gets a new, uncached ImageRegion around the Image from
        // loadImage.
        if ( id == 0 )
        {
            return null;
        } else
        {
            return new ImageRegion( loadImage( id ) );
        }
    }

    public static final Image getImage( short id )
    {
        return loadImage( id );
    }

    public static final Image getBlankImage()
    {
        return blankImage;
    }

    public static final ImageRegion createMirrored( short id )
    {
        // The key carries no size, because the whole image is mirrored.
        String key = (new StringBuffer()).append( "7_" ).append( id ).append( "_" ).append( Sprite.TRANS_MIRROR ).toString();
        ImageRegion cached;
        if ( (cached = (ImageRegion)cacheGet( key )) != null )
        {
            return cached;
        } else
        {
            Image image = loadImage( id );
            // The mirror transform is also part of the key.
            ImageRegion imageregion = new ImageRegion( Image.createImage( image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR ) );
            cachePut( key, imageregion );
            return imageregion;
        }
    }

    /**
     * Fallback returned by loadImage for files that cannot be read.
     */
    private static Image blankImage = Image.createRGBImage( new int[] {
        0xff000000
    }, 1, 1, true );
    private static String names[];
    private static int imageOffset;
    private static WeakReference imageCache[];
    private static Hashtable cache;
    /**
     * Size above which cachePut first prunes collected entries.
     */
    private static int cacheLimit = 15;

}
