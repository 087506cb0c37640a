package com.soltator.settings;

import android.os.Bundle;
import android.view.View;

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

    /**
     * Back from a sub-screen shows the settings list again, under its title: the list that the
     * fragment kept when it opened a screen of its own (privacy, a notification group), or the
     * list under the rating reminders' container. Back from the list leaves.
     */
    @Override
    public void onBackPressed() {
        SettingsFragment2 settings = (SettingsFragment2) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        if (settings.currentScreen != null) {
            settings.setPreferenceScreen(settings.currentScreen);
            settings.currentScreen = null;
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.sub_fragment).setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            return;
        }
        setTitle(R.string.settings);
    }
}
