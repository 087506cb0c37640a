package com.soltator.settings;

import android.os.Bundle;

import app.settings.handlers.BaseSettingsActivity;

import soltator.web.app.R;

/**
 * The settings screen. Its layout holds the settings fragment, and the container that the
 * fragment opens its sub-screens (privacy, notifications, rating reminders) in.
 */
public class SettingsActivity extends BaseSettingsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
    }
}
