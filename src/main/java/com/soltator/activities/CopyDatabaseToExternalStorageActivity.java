/*
 * Copies the app database and the job manager database to external storage, asking for write
 * permission first when needed. With permission held, the copy runs in onCreate; otherwise it runs
 * from the permission result. The activity finishes after both copies succeed, and on an
 * IOException it stays open and shows a toast.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import app.database.AppDatabaseHelper;

public class CopyDatabaseToExternalStorageActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            // Stops here; the copy happens later in onRequestPermissionsResult if the user grants
            // access.
            return;
        }

        copyDatabasesToExternalStorage();
    }

    public final void copyDatabasesToExternalStorage() {
        File database = null;
        try {
            // "soltator-db" is copied as "soltator.db"; if this copy throws, the job manager copy
            // is not attempted.
            database = AppDatabaseHelper.copyDatabaseToExternal(this, "soltator-db", "soltator.db");
            if (database != null) {
                database.getAbsolutePath();
            }

            database = AppDatabaseHelper.copyDatabaseToExternal(this, "db_default_job_manager", "job_manager.db");
            if (database != null) {
                database.getAbsolutePath();
            }

            finish();
        } catch (IOException e) {
            Toast.makeText(this, "Database copy failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, only the first result; a denial leaves the activity
        // open without copying anything.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            copyDatabasesToExternalStorage();
        }
    }
}
