/*
 * Dialog cancel handler shared by several activities: the kind set at construction decides which
 * activity type the held activity is cast to and how that activity is left when the dialog is
 * cancelled. The activity passed in must match the cast for its kind, or onCancel throws
 * ClassCastException.
 */
package checkout;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BaseActivity;
import com.soltator.settings.RestoreDataActivity;

import checkout.billing.ReviewOrderActivity;
import app.browse.VintageDeepLinkActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BaseActivity activity;

    /**
     * Kind 0 backs out of a vintage link activity, 1 finishes after the transition, 2 backs out of
     * a deep-link activity, and any other value simply finishes the activity.
     */
    public ActivityCancelListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((VintageLinkBaseActivity) this.activity).onBackPressed();
                return;
            case 1:
                FragmentActivity activity = (ReviewOrderActivity) this.activity;
                int i = ReviewOrderActivity.DEFAULT_VALUE;
                activity.supportFinishAfterTransition();
                return;
            case 2:
                ComponentActivity componentActivity = (VintageDeepLinkActivity) this.activity;
                componentActivity.onBackPressed();
                return;
            default:
                Activity activity2 = (RestoreDataActivity) this.activity;
                activity2.finish();
                return;
        }
    }
}
