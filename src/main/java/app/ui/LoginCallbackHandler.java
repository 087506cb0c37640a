/*
 * Receives the outcome of a CartManager request made for one row of a ShippingDestinationActivity
 * state list, keeping the adapter and that row's state key. Both callbacks first hide the progress
 * indicator.
 */
package app.ui;

import app.analytics.event.Analytics;
import app.misc.CartManager;
import app.misc.MessageUtils;

public final class LoginCallbackHandler implements CartManager.CheckoutResultListener {
    public final ShippingDestinationActivity.StateListAdapter parent;
    public final String key;

    @Override
    public final void onResult(final String appMessage, final String serverMessage) {
        this.parent.activity.hideProgress();
        final ShippingDestinationActivity stateActivity = this.parent.activity;
        // The failure event joins the app and server messages into one string, so both appear in
        // analytics.
        stateActivity.tracker.track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", stateActivity.source, "Action", "Fail-user",
                "App Message: " + appMessage + " <--> Server message: " + serverMessage);
        MessageUtils.showMessage(this.parent.activity, serverMessage);
    }

    @Override
    public final void onError() {
        this.parent.activity.hideProgress();
        final ShippingDestinationActivity.StateListAdapter adapter = this.parent;
        // stateRequested is set before onStateSelected runs again with the same key, so that
        // second call sees it as true.
        adapter.activity.stateRequested = true;
        adapter.onStateSelected(this.key);
    }

    public LoginCallbackHandler(final ShippingDestinationActivity.StateListAdapter parent, final String key) {
        this.parent = parent;
        this.key = key;
    }
}
