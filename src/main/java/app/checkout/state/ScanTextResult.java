package app.checkout.state;

import app.camera.CameraMode;
import java.io.File;

/**
 * The outcome of reading text from a scanned image: the recognised text, or null when none was found.
 */
public class ScanTextResult {
    public final File file;
    public final long insertId;
    public final CameraMode cameraMode;
    public final String text;

    public ScanTextResult(File file, long insertId, CameraMode cameraMode, String text) {
        this.file = file;
        this.insertId = insertId;
        this.cameraMode = cameraMode;
        this.text = text;
    }
}
