/*
 * Dismiss listener whose action depends on variant. Variant 0 reloads the data of the activity
 * held by a MagicLinkUserDataTask, variant 1 calls onBackPressed on a VintageDeepLinkActivity, and
 * any other value finishes a DeleteAccountActivity.
 */
package app.ui;

import android.content.DialogInterface;

import app.browse.VintageDeepLinkActivity;
import com.soltator.settings.DeleteAccountActivity;

public final class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    public final int variant;
    /**
     * The runtime type of target must match the variant, or the cast in onDismiss throws a
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            default: {
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity)this.target;
                deleteAccountActivity.finish();
                return;
            }
            case 1: {
                VintageDeepLinkActivity vintageDeepLinkActivity = (VintageDeepLinkActivity)this.target;
                vintageDeepLinkActivity.onBackPressed();
                return;
            }
            // Case 0 falls through to the reloadData call after the switch.
            case 0: 
        }
        ((MagicLinkUserDataTask)this.target).activity.reloadData();
    }

    public DialogDismissListener3(Object object, int variant) {
        this.variant = variant;
        this.target = object;
    }
}
