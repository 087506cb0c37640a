package app.network;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Hands the window's insets to a screen's root view again, after it came back to the front. */
public final class ViewInsets {
    private ViewInsets() {
    }

    public static void apply(View root) {
        ViewCompat.requestApplyInsets(root);
    }
}
