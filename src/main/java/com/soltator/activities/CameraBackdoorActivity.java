/*
 * Queues a CameraDeepLinkJob with the launching intent's data URI on the job manager, then
 * finishes immediately without showing any UI.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import app.jobs2.CameraDeepLinkJob;

public class CameraBackdoorActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        jobManager.addJob(new CameraDeepLinkJob(intent.getData()));
        finish();
    }
}
