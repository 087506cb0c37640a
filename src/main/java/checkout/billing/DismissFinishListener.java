/*
 * Closes the review-order screen with its exit transition whenever the dialog this listener is
 * attached to is dismissed.
 */
package checkout.billing;

import android.content.DialogInterface;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final ReviewOrderActivity activity;

    public DismissFinishListener(ReviewOrderActivity reviewOrderActivity) {
        this.activity = reviewOrderActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.supportFinishAfterTransition();
    }
}
