/*
 * Flips the stored "use_mlkit" preference on each click, treating a missing value as false, so the
 * first click stores true.
 */
package com.soltator.fragments;

import android.view.View;

import com.soltator.CoreApplication;

public final class MlkitToggleListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("use_mlkit", !CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false)).apply();
    }
}
