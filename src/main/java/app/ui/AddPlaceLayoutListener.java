/*
 * Watches global layout passes and keeps the activity's keyboardVisible flag in step with how much
 * shorter the watched view is than its root view.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.soltator.activities.AddPlaceActivity;

public final class AddPlaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddPlaceActivity activity;
    public final View view;

    public AddPlaceLayoutListener(AddPlaceActivity addPlaceActivity, View view) {
        this.activity = addPlaceActivity;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Example: a root 1920 px tall and a view 1200 px tall give 720, which sets the flag.
        // Equal heights give 0, which clears it.
        int height = this.view.getRootView().getHeight() - this.view.getHeight();
        if (height > 100) {
            this.activity.keyboardVisible = true;
            return;
        }
        AddPlaceActivity addPlaceActivity = this.activity;
        if (addPlaceActivity.keyboardVisible) {
            addPlaceActivity.keyboardVisible = false;
        }
    }
}
