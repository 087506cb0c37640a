package com.facebook;

import android.location.Address;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;
import java.util.Map;
import java.util.TimerTask;

import app.checkout2.LocationFinder;
import app.misc.UserWineStyleSaver;
import checkout.billing.AddressFinderCallback;
import retrofit2.Response;

/**
 * Posted or scheduled work of the app's screens that needs one value besides its target; the action
 * picks what runs.
 */
public final class d_2 extends TimerTask {
    public final Object target;
    public final Object argument;
    public final int action;

    public d_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 7:
                // The wine page redraws its taste section once it was bound or scrolled, on its own
                // thread: a scroll hands this over on the page's timer thread.
                ((ActivityScrollHelper) target).runOnUiThread(((ActivityScrollHelper) target)::refreshTasteState);
                break;
            case 8: {
                // The address found at the user's location fills the delivery address form.
                AddressFinderActivity activity = (AddressFinderActivity) target;
                activity.setLoading(false);
                activity.submitAddress((Map<String, String>) argument, true);
                break;
            }
            case 10:
                // The geocoded location becomes the address finder's prefill.
                AddressFinderActivity.prefillFromAddress(((AddressFinderCallback) ((LocationFinder) target).host).activity, (Address) argument);
                break;
            case 12: {
                // The club subscription fetched again replaces the shown one; without one the
                // screen closes.
                IxdaTixManagementActivity activity = (IxdaTixManagementActivity) target;
                IxdaTixSubscriptionInfo subscriptionInfo = (IxdaTixSubscriptionInfo) argument;
                activity.progressBar.hide();
                if (subscriptionInfo != null) {
                    activity.subscriptionInfo = subscriptionInfo;
                    activity.adapter.updateSubscription(subscriptionInfo);
                } else {
                    activity.supportFinishAfterTransition();
                }
                break;
            }
            case 13: {
                // The user's standing in the wine's style is fetched and stored for the vintage
                // page; the page's latch is released whatever the outcome.
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) target;
                Wine wine = (Wine) argument;
                try {
                    long userId = CoreApplication.getCurrentUserId();
                    Response response = viewModel.restInterface.getUserWineStyles(userId, wine.getStyle_id()).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        UserWineStyleSaver.saveUserWineStyle(userId, (UserWineStyleBackend) response.body(), false);
                    }
                } catch (IOException ignored) {
                }
                viewModel.loadLatch.countDown();
                break;
            }
            default:
                break;
        }
    }
}
