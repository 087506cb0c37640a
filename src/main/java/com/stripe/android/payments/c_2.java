/*
 * Routes an activity result to one of three activities, chosen by the int passed with the activity
 * at construction. Mode 0 forwards the result to StripeBrowserLauncherActivity.t2. Mode 1 reruns
 * an IxdaTixPreviewBaseActivity search when the returned intent reports updated preferences. Any
 * other mode recreates an IxdaTixManagementActivity on success.
 */
package com.stripe.android.payments;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import cache.LruCache;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import app.http.AccountSession;

import java.util.List;
import java.util.Objects;

public final class c_2 implements ActivityResultCallback {
    public final int a;
    public final AppCompatActivity c;

    /**
     * The mode must match the activity's type; a mismatch fails with a ClassCastException when a
     * result arrives.
     */
    public c_2(AppCompatActivity appCompatActivity, int i) {
        this.a = i;
        this.c = appCompatActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.a) {
            case 0:
                StripeBrowserLauncherActivity.t2((StripeBrowserLauncherActivity) this.c, (ActivityResult) obj);
                return;
            case 1:
                IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = (IxdaTixPreviewBaseActivity) this.c;
                ActivityResult activityResult = (ActivityResult) obj;
                List list = IxdaTixPreviewBaseActivity.previewItems;
                Objects.requireNonNull(ixdaTixPreviewBaseActivity);
                boolean hasData = false;
                // -1 is Activity.RESULT_OK; a cancelled result, or one without data, leaves the
                // screen as it is.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        hasData = true;
                    }
                    if (hasData) {
                        // Only an explicit true extra counts; a missing extra falls back to the
                        // false default.
                        if (intent.hasExtra("preferences_updated") && intent.getBooleanExtra("preferences_updated", false)) {
                            LruCache<?, MixedCaseWithCosts> cache = ixdaTixPreviewBaseActivity.viewModel.cache;
                            // Entries are cleared while holding the cache's own lock, so other
                            // code synchronizing on the cache never sees a half-cleared map. The
                            // search then reruns for the current state code with true.
                            synchronized (cache) {
                                cache.entries.clear();
                            }
                            ixdaTixPreviewBaseActivity.viewModel.updateSearch(AccountSession.getStateCode(), true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                IxdaTixManagementActivity ixdaTixManagementActivity = (IxdaTixManagementActivity) this.c;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i = IxdaTixManagementActivity.DEFAULT_INDEX;
                Objects.requireNonNull(ixdaTixManagementActivity);
                // On RESULT_OK the activity is rebuilt and its views reload; any other result is
                // ignored.
                if (activityResult2.getResultCode() == -1) {
                    ixdaTixManagementActivity.recreate();
                    return;
                }
                return;
        }
    }
}
