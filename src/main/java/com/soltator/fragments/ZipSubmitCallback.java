/*
 * Listener for a zip submission, reaching the sheet through the AddressFormatCallback it was
 * given. Both outcomes first hide the progress overlay. onResult tracks a "Fail-user" action with
 * both messages, then shows the server message if the activity is still running. onError posts a
 * HeaderRefreshEvent for sheets opened from a pill, then calls submitZip.
 */
package com.soltator.fragments;

import app.analytics.event.Analytics;
import app.checkout.state.HeaderRefreshEvent;
import app.misc.CartManager;
import app.misc.MessageUtils;
import org.greenrobot.eventbus.EventBus;

public final class ZipSubmitCallback implements CartManager.CheckoutResultListener {
    public final AddressFormatCallback addressCallback;
    public final String zipCode;

    public ZipSubmitCallback(AddressFormatCallback addressFormatCallback, String zipCode) {
        this.addressCallback = addressFormatCallback;
        this.zipCode = zipCode;
    }

    @Override // app.misc.CartManager.CheckoutResultListener
    public void onError() {
        this.addressCallback.fragment.progressBarContainer.setVisibility(8);
        if (this.addressCallback.fragment.fromPill) {
            // Only sheets opened from a pill post the header refresh, and it is posted before the
            // shipping update starts.
            EventBus.getDefault().post(new HeaderRefreshEvent());
        }
        // The listener's onError is its success call: the zip is saved, and the shipping for it is
        // checked next.
        InputZipCodeBottomSheetDialogFragment.submitZip(this.addressCallback.fragment, this.zipCode);
    }

    @Override // app.misc.CartManager.CheckoutResultListener
    public void onResult(String appMessage, String serverMessage) {
        this.addressCallback.fragment.progressBarContainer.setVisibility(8);
        // Tracked even when the activity is gone. With an app message "a" and a server message
        // "b", the last value is "App Message: a <--> Server message: b".
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", this.addressCallback.fragment.source, "Action", "Fail-user", "App Message: " + appMessage + " <--> Server message: " + serverMessage);
        // Showing the message needs a running activity, so a finishing or detached sheet only
        // records the analytics event.
        if (this.addressCallback.fragment.getActivity() == null || this.addressCallback.fragment.getActivity().isFinishing()) {
            return;
        }
        MessageUtils.showMessage(this.addressCallback.fragment.getActivity(), serverMessage);
    }
}
