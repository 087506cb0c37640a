/*
 * Click callback that asks the profile activity to open the privacy page URL under a fixed label;
 * the clicked view is not used.
 */
package app.ui;

import android.view.View;

import app.callback.ClickCallback;

import com.soltator.activities.NewProfileActivity;

public final class PrivacyClickListener implements ClickCallback {
    public final NewProfileActivity activity;

    public PrivacyClickListener(final NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.openUrl("https://www.app.example/privacy", "Android - Privacy");
    }
}
