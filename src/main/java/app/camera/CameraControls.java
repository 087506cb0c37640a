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
}
