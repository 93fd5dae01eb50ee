package unnamed;

final class ConfirmListener
    implements Bitmap
{

    ConfirmListener( CarouselView carouselview )
    {
        dialog = carouselview;
    }

    public final void onDialogClosed(Bitmap element, int result)
    {
        // Shuts down only when the closed element is the dialog's current view.
        if ( element == CarouselView.getCurrentView( dialog ) )
            Platform.application.shutdown();
    }

    private final CarouselView dialog;
}
