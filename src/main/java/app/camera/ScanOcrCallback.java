/*
 * Receives the outcome of text recognition started by LabelScanSaver. It reports that outcome as
 * one ScanTextResult on the default EventBus, carrying the file, the inserted row id and the
 * camera mode given at construction.
 */
package app.camera;

import app.checkout.state.ScanTextResult;
import app.misc.ImageTextReader;

import com.soltator.jsonModels.Mode;

import crash.CrashReporter;


import java.io.File;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

public final class ScanOcrCallback implements ImageTextReader.TextRecognitionCallback {
    public final CameraMode cameraMode;
    public final File file;
    public final long insertId;
    public final Mode mode;

    public ScanOcrCallback(File file, long insertId, Mode mode, CameraMode cameraMode) {
        this.file = file;
        this.insertId = insertId;
        this.mode = mode;
        this.cameraMode = cameraMode;
    }

    @Override
    public final void onFailure(Exception exc) {
        Objects.toString(exc);
        CrashReporter.getInstance().recordException(exc);
        // Failure posts null text, the same result LabelScanSaver posts when recognition is off or
        // throws, so subscribers see one shape for every miss.
        EventBus.getDefault().post(new ScanTextResult(this.file, this.insertId, this.cameraMode, null));
    }

    @Override
    public final void onTextRecognized(String str) {
        EventBus.getDefault().post(new ScanTextResult(this.file, this.insertId, this.cameraMode, str));
    }
}
