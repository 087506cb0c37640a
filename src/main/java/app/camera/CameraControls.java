package app.camera;

/**
 * User actions on the camera screen. onModeSelected passes the chosen mode as an int.
 */
public interface CameraControls {
    void onCaptureClicked();

    void onGalleryClicked();

    void onFlashClicked();

    void onCloseClicked();

    void onHelpClicked();

    void onModeSelected(int mode);

    /** A wine left the quick-compare list; position is the page to show next. */
    void onItemRemoved(int position);

    /** The quick-compare list has no wines left. */
    void onEmpty();

    /** A page's content (its guide, or wines to compare) covers the camera: the shutter bar hides. */
    void onLoadingStart();

    /** A page's guide is showing: the preview pauses behind it. */
    void onGalleryOpen();

    /** A page's guide was dismissed: the preview runs again and the shutter bar shows. */
    void onFlashToggle();

    /** A page came up ready to shoot: the shutter bar slides in. */
    void onShutter();

    /** The quick-compare list now counts this many wines. */
    void setPage(int count);

    /** The last photo was taken in: the camera is ready for the next one. */
    void onRetake();
}
