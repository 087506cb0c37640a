package com.soltator.settings;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;

import app.ui.DialogButtonClickListener;
import checkout.ActivityCancelListener;
import checkout.billing.DialogButtonListener;
import soltator.web.app.R;

/**
 * Asks whether the app's data may be removed and downloaded again: yes restarts the start screen
 * with REMOVE_DATA, no or back closes the screen.
 */
public class RestoreDataActivity extends BaseActivity {
    /** The action that the dialog listeners take for this screen. */
    public static final int DEFAULT_VALUE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.restore_data_title)
                .setMessage(R.string.restore_data_message)
                .setPositiveButton(R.string.restore_data_positive, new DialogButtonListener(this, DEFAULT_VALUE))
                .setNegativeButton(android.R.string.cancel, new DialogButtonClickListener(this, DEFAULT_VALUE))
                .setOnCancelListener(new ActivityCancelListener(this, DEFAULT_VALUE))
                .show();
    }
}
