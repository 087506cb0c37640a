/*
 * Starts the system image picker once, in onCreate, and onActivityResult does the rest: it copies
 * the image, queues an upload for a signed-in user, sets the result and finishes. Each pick writes
 * to the same cache file name, so a new pick overwrites the previous copy.
 */
package com.soltator.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserPhotoWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a profile picture from the device's images and copies it to the cache file
 * (user_profile_image) that the photo upload reads. A signed-in user's picture is uploaded at
 * once; the caller gets the copy's uri under RESULT_IMAGE.
 */
public class ImportProfilePictureActivity extends AppCompatActivity {

    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on first creation. After a recreation the pending result still
        // arrives in onActivityResult, so starting it again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing uri sets no result here, so the
        // caller gets the activity's default cancelled result.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            File cacheFile = new File(getCacheDir(), "user_profile_image");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // A user id of 0 or less counts as signed out. The file is still copied and its
                // uri returned, but no upload is queued.
                if (CoreApplication.getCurrentUserId() > 0L) {
                    // The upload is queued only after the whole copy is written. It carries no
                    // input data, and each pick uses the same queue name with the REPLACE policy.
                    ConnectedWorker.enqueueWork("queue_user_photo", Data.EMPTY, UpdateUserPhotoWorker.class, ExistingWorkPolicy.REPLACE);
                }
                // The caller reads the copy's file uri as a string from the RESULT_IMAGE extra.
                setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_IMAGE", Uri.fromFile(cacheFile).toString()));
            } catch (IOException e) {
                // An IOException while opening or copying gives RESULT_CANCELED, and no upload is
                // queued.
                setResult(Activity.RESULT_CANCELED);
            }
        }
        finish();
    }
}
