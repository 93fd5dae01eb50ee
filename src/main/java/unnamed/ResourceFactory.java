package unnamed;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Image factory. PNGs come from /img/<name>.png and are held through weak references, and derived
 * elements are cached under string keys.
 */
public abstract class ResourceFactory
{

    public static synchronized void init( ResourceFactory resourcefactory )
    {
        // Must run before any other call, since every table is created here.
        names = resourcefactory.loadNames();
        imageOffset = 79;
        imageCache = new WeakReference[names.length];
        cache = new Hashtable( 15 );
    }

    protected abstract String[] loadNames();

    private static Bitmap cacheGet( String s )
    {
        WeakReference weakreference;
        if ( (weakreference = (WeakReference)cache.get( s )) != null )
        {
            return (Bitmap)weakreference.get();
        } else
        {
            return null;
        }
    }

    private static void cachePut( String s, Object obj )
    {
        WeakReference weakreference = new WeakReference( obj );
        cache.put( s, weakreference );
        // Collected entries are pruned only past the limit. The limit then becomes 1.5 times the
        // survivors: 6 survivors give 9, and 0 survivors give 0, so every later put prunes.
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
                Object obj1 = enumeration.nextElement();
                if ( ((WeakReference)cache.get( obj1 )).get() == null )
                {
                    cache.remove( obj1 );
                }
            } while ( true );
            cacheLimit = (int)((double)cache.size() * 1.5D);
        }
    }

    private static Image loadImage( short word0 )
    {
        Image image;
        WeakReference weakreference;
        // The slot is id + 79, so id -53 uses slot 26. The file is reloaded when the slot is empty
        // or its image has been collected.
        if ( (weakreference = imageCache[word0 + imageOffset]) == null || (image = (Image)weakreference.get()) == null )
        {
            String s = (new StringBuffer()).append( "/img/" ).append( names[word0 + imageOffset] ).append( ".png" ).toString();
            try
            {
                image = Image.createImage( s );
                imageCache[word0 + imageOffset] = new WeakReference( image );
            }
            catch ( IOException ioexception )
            {
                // A missing or unreadable file yields the shared 1x1 black image. Nothing is
                // stored, so the next call tries again.
                return blankImage;
            }
        }
        return image;
    }

    /**
     * word1 selects the kind: -6 a scaled image (cached), -5 a plain icon, -4 a tiled image. Any
     * other value throws, and id 0 yields null for -6.
     */
    public static Bitmap create( short word0, short word1, int i, int j )
    {
        Bitmap element = null;
        switch ( word1 )
        {
        case -6:
            Bitmap element1 = null;
            if ( word0 != 0 )
            {
                // The key prefixes "0_", "3_", "6_" and "7_" keep the kinds apart. The same id and
                // size give "0_12_100_80" here but "6_12_100_80" for a tiled image.
                String s = (new StringBuffer()).append( "0_" ).append( word0 ).append( "_" ).append( i ).append( "_" ).append( j ).toString();
                ImageRegion cached;
                if ( (cached = (ImageRegion)cacheGet( s )) != null )
                {
                    return cached;
                } else
                {
                    Image image = loadImage( word0 );
                    element1 = new ImageRegion( ScaledImage.scale( image, i, j ) );
                    cachePut( s, element1 );
                    return element1;
                }
            } else
            {
                return null;
            }

        case -5:
            element = createIcon( word0 );
            break;

        case -4:
            element = createTiledImage( word0, i, j );
            break;

        default:
            throw new IllegalArgumentException( "ERROR: no image type supported" );
        }
        return element;
    }

    public static final Bitmap createSolid( int i, int j )
    {
        return new ScaledImage( j, i );
    }

    public static final Bitmap createShape( int i, int j, int k )
    {
        return new ColorSwatch( i, j, k );
    }

    public static final Bitmap createFrame( int i, int j )
    {
        // The key holds both colours, but only the size varies between calls.
        String s = (new StringBuffer()).append( "3_" ).append( 0xffcecece ).append( "_" ).append( 0xffffffff ).append( "_" ).append( i ).append( "_" ).append( j ).toString();
        Bitmap cached;
        if ( (cached = cacheGet( s )) != null )
        {
            return cached;
        } else
        {
            FramedBox framedbox = new FramedBox( j, i );
            cachePut( s, framedbox );
            return framedbox;
        }
    }

    public static final TiledImage createTiledImage( short word0, int i, int j )
    {
        if ( word0 != 0 )
        {
            String s = (new StringBuffer()).append( "6_" ).append( word0 ).append( "_" ).append( i ).append( "_" ).append( j ).toString();
            TiledImage cached;
            if ( (cached = (TiledImage)cacheGet( s )) != null )
            {
                return cached;
            } else
            {
                TiledImage tiledimage = new TiledImage( loadImage( word0 ), i, j );
                cachePut( s, tiledimage );
                return tiledimage;
            }
        } else
        {
            return null;
        }
    }

    public static final DrawableWrapper createImagePanel( short word0 )
    {
        return new DrawableWrapper( loadImage( word0 ) );
    }

    /**
     * Id 0 yields null. Each call wraps a new ImageRegion around the shared image.
     */
    public static final ImageRegion createIcon( short word0 )
    {
        if ( word0 == 0 )
        {
            return null;
        } else
        {
            return new ImageRegion( loadImage( word0 ) );
        }
    }

    public static final Image getImage( short word0 )
    {
        return loadImage( word0 );
    }

    public static final Image getBlankImage()
    {
        return blankImage;
    }

    public static final ImageRegion createMirrored( short word0 )
    {
        String s = (new StringBuffer()).append( "7_" ).append( word0 ).append( "_" ).append( 2 ).toString();
        ImageRegion cached;
        if ( (cached = (ImageRegion)cacheGet( s )) != null )
        {
            return cached;
        } else
        {
            Image image = loadImage( word0 );
            // 2 is the MIDP mirror transform (Sprite.TRANS_MIRROR) and is also part of the key.
            ImageRegion imageregion = new ImageRegion( Image.createImage( image, 0, 0, image.getWidth(), image.getHeight(), 2 ) );
            cachePut( s, imageregion );
            return imageregion;
        }
    }

    private static Image blankImage = Image.createRGBImage( new int[] {
        0xff000000
    }, 1, 1, true );
    private static String names[];
    private static int imageOffset;
    private static WeakReference imageCache[];
    private static Hashtable cache;
    private static int cacheLimit = 15;

}
