// Stand-in for the camera device (a device is not rebuilt): a preview that is always ready and focused, whose
// pictures are the JPEG it is pointed at (the "camera.subject" setting) or a plain solid image of the chosen size,
// handed to the app as JPEG bytes like a real capture.
package preview;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import device.CameraDriver;

public class CameraController {
    public final ApplicationInterface applicationInterface;
    public boolean previewStarted;
    public long focusCompleteTime = -1L;
    public int focusScreenX;
    public int focusScreenY;
    public int pictureWidth = 1024;
    public int pictureHeight = 768;
    /** Whether a touched point is being focused on; the stand-in focuses the whole picture. */
    public boolean hasFocusArea;

    public CameraController(ApplicationInterface applicationInterface) {
        this.applicationInterface = applicationInterface;
    }

    public void setupCamera(boolean forceRestart) {
        applicationInterface.cameraSetup();
    }

    public void startCameraPreview(boolean wait) {
        previewStarted = true;
        applicationInterface.onStartPreview();
    }

    public void pausePreview() {
        previewStarted = false;
    }

    public void stopPreview(boolean release) {
        previewStarted = false;
        if (release) {
            applicationInterface.cameraClosed();
        }
    }

    public List<CameraDriver.CameraSize> getSupportedPictureSizes(boolean video) {
        List<CameraDriver.CameraSize> sizes = new ArrayList<>();
        sizes.add(new CameraDriver.CameraSize(1024, 768));
        sizes.add(new CameraDriver.CameraSize(1280, 720));
        sizes.add(new CameraDriver.CameraSize(640, 480));
        return sizes;
    }

    public void setPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public boolean isFocusWaiting() {
        return false;
    }

    public boolean isFocusSuccess() {
        return focusCompleteTime != -1L;
    }

    public boolean isFocusFailed() {
        return false;
    }

    /**
     * Takes a picture: the app gets the JPEG of what the camera is pointed at, the JPEG file the
     * "camera.subject" setting names, else of a solid image of the picture size.
     */
    public void takePicture() {
        applicationInterface.onCaptureStarted();
        byte[] picture;
        try {
            picture = Files.readAllBytes(new File(System.getProperty("camera.subject")).toPath());
        } catch (IOException | RuntimeException nothingInView) {
            Bitmap bitmap = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(122, 28, 48));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, applicationInterface.getImageQuality(), jpeg);
            picture = jpeg.toByteArray();
        }
        focusCompleteTime = System.currentTimeMillis();
        applicationInterface.saveImage(picture, new Date());
        applicationInterface.onPictureCompleted();
    }
}
