/*
 * Runnable that performs one of two UI steps on a MixedCaseActivity: code 0 hides the progress
 * overlay, and any other code calls finishAddToCart.
 */
package app.browse;

import android.view.View;

import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseViewRunnable implements Runnable {
    public final int actionId;
    public final MixedCaseActivity activity;

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                // GONE also removes the overlay from layout, not just from view.
                this.activity.progressOverlay.setVisibility(View.GONE);
                return;
            default:
                // Reached for every actionId other than 0, including the 1 that
                // MixedCaseCartSubmitTask posts.
                MixedCaseActivity.finishAddToCart(this.activity);
                return;
        }
    }

    public MixedCaseViewRunnable(MixedCaseActivity mixedCaseActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mixedCaseActivity;
    }
}
