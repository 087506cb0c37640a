package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.DispatchRunnable;

/**
 * Opens a tracked mail link: the link's redirect is resolved off the main thread and its target
 * opened inside the app.
 */
public class SendgridActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        new Thread(new DispatchRunnable(this, getIntent(), 9)).start();
    }
}
