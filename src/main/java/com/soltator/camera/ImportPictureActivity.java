/*
 * Lets the user pick one image with the system content picker, copies its bytes into a new camera
 * file and passes that file to LabelScanSaver. The picker starts in onCreate, and its answer
 * arrives in onActivityResult, which always ends with finish.
 */
package com.soltator.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.camera.CameraMode;
import app.camera.LabelScanSaver;
import app.misc.ImageFileUtils;

/**
 * Takes a label photo from the device's images instead of the camera (the "mode" extra names the
 * camera mode), and saves it as a label scan the way a camera capture is saved.
 */
public class ImportPictureActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 1;
    public static int defaultType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on first creation. After a recreation its result still comes back
        // to onActivityResult, so starting it again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled is set first, so every early way out (another request, a cancelled pick, no
        // uri) ends as RESULT_CANCELED. Only a finished copy and save replace it.
        setResult(Activity.RESULT_CANCELED);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            File photoFile = ImageFileUtils.createCameraFile();
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photoFile)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream. The
                // try block closes both streams.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // A missing extra, or one that is not a CameraMode, falls back to SINGLE. SINGLE
                // scans are saved as Mode.LISTED and every other mode as Mode.PERSISTED.
                CameraMode mode = getIntent().getSerializableExtra("mode") instanceof CameraMode
                        ? (CameraMode) getIntent().getSerializableExtra("mode") : CameraMode.SINGLE;
                new LabelScanSaver().saveScan(photoFile, mode, mode == CameraMode.SINGLE ? Mode.LISTED : Mode.PERSISTED);
                setResult(Activity.RESULT_OK);
            } catch (IOException e) {
                // A failed open, read or write returns RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
            }
        }
        finish();
    }
}
