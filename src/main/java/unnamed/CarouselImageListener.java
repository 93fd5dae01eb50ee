package unnamed;

final class CarouselImageListener
    implements Bitmap
{

    CarouselImageListener( CarouselView carousel )
    {
        this.carousel = carousel;
    }

    public final void stateChanged(Bitmap element, int result)
    {
        // Only a change of the carousel's current image repaints it.
        if ( element == CarouselView.getCurrentView( carousel ) )
            carousel.refreshPrepared();
    }

    private final CarouselView carousel;
}
