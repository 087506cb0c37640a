// Stands in for the Blurry library under the name the app calls (a = delete): removes the overlay that review.ReviewDialogBuilder laid.
package yt;

import android.view.View;
import android.view.ViewGroup;

import review.ReviewDialogBuilder;

public final class a_2 {
    public static void a(ViewGroup target) {
        View overlay = target.findViewWithTag(ReviewDialogBuilder.TAG);
        if (overlay != null) {
            target.removeView(overlay);
        }
    }
}
