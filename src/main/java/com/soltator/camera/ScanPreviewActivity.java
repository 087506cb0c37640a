package com.soltator.camera;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.camera.FinishOnClickListener;
import soltator.web.app.R;

/**
 * Shows a captured label photo (the intent's data); without one it says so, and the dialog's
 * button closes the preview.
 */
public class ScanPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri photo = getIntent().getData();
        if (photo == null) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.scan_preview_missing)
                    .setPositiveButton(R.string.ok, new FinishOnClickListener(this))
                    .setCancelable(false)
                    .show();
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageURI(photo);
        setContentView(image);
    }
}
