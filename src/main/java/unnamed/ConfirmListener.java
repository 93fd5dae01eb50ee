package unnamed;

final class ConfirmListener
    implements Bitmap
{

    ConfirmListener( CarouselView carouselview )
    {
        dialog = carouselview;
    }

    public final void stateChanged(Bitmap element, int result)
    {
        // Only a change of the carousel's current image repaints it.
        if ( element == CarouselView.getCurrentView( dialog ) )
            dialog.refreshPrepared();
    }

    private final CarouselView dialog;
}
