package com.facebook.appevents.internal;

import com.soltator.elbevik.activities.ActivityListener;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import java.util.List;

import com.soltator.elbevik.activities.IxdaTixAddressFormatCallback;
import app.checkout2.IxdaTixHelper;
import app.http.AccountSession;
import retrofit2.Response;

/**
 * Background work of the app's screens that needs a value and a listener; the action picks what
 * runs.
 */
public final class a_2 implements Runnable {
    public final Object value;
    public final Object listener;
    public final int action;

    public a_2(Object value, Object listener, int action) {
        this.value = value;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1: {
                // The managed club, the user's subscription to it and the country's address format
                // load off the main thread; the screen then lists them, or closes when the club or
                // the subscription is not found.
                long clubId = (Long) value;
                IxdaTixManagementActivity activity = ((ActivityListener) listener).activity;
                IxdaTix club = null;
                IxdaTixSubscriptionInfo subscription = null;
                try {
                    Response<List<IxdaTix>> clubs = AccountSession.getInstance().getRestInterface()
                            .getWineClubs(AccountSession.getStateCode(), IxdaTixHelper.acquisitionSource).execute();
                    if (clubs.isSuccessful() && clubs.body() != null) {
                        for (IxdaTix candidate : clubs.body()) {
                            if (candidate.id == clubId) {
                                club = candidate;
                                break;
                            }
                        }
                    }
                    if (club != null) {
                        subscription = IxdaTixHelper.fetchSubscriptionForClub(club);
                    }
                } catch (Exception e) {
                    android.util.Log.e("IxdaTixManagementActivity", "Exception", e);
                }
                final IxdaTix foundClub = club;
                final IxdaTixSubscriptionInfo foundSubscription = subscription;
                activity.runOnUiThread(() -> {
                    activity.progressBar.hide();
                    if (foundClub == null || foundSubscription == null) {
                        activity.supportFinishAfterTransition();
                        return;
                    }
                    activity.ixdaTix = foundClub;
                    activity.subscriptionInfo = foundSubscription;
                    // the address format's answer lists the subscription, and loads the previous box's order
                    activity.api.getAddressFormat(AccountSession.getCountryCode()).enqueue(new IxdaTixAddressFormatCallback((ActivityListener) listener, foundClub, foundSubscription));
                });
                break;
            }
            default:
                break;
        }
    }
}
