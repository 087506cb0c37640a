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
}
