package app.jobs2;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.camera.CameraMode;
import app.camera.LabelScanSaver;
import app.misc.ImageFileUtils;
import jobs.UploadLabelScanJob;

/**
 * Takes the picture a camera deep link points at as if the camera had shot it: copies it into a
 * new camera file, saves that as a label scan and uploads it to be matched.
 */
public final class CameraDeepLinkJob extends BackgroundJob {
    public final Uri uri;

    public CameraDeepLinkJob(Uri uri) {
        super(new y4.p_2(1));
        this.uri = uri;
    }

    @Override
    public final void execute() throws Throwable {
        File photoFile = ImageFileUtils.createCameraFile();
        try (InputStream in = CoreApplication.instance.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(photoFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // and sends it as a shot label is sent, to be matched
        new UploadLabelScanJob(new LabelScanSaver().saveScan(photoFile, CameraMode.SINGLE, Mode.LISTED)).execute();
    }
}
