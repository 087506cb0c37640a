/*
 * Handles the result of a price check started from the zip code sheet and hides the sheet's
 * progress indicator in both outcomes. onPricesChecked closes the sheet without a message when the
 * sheet's own cart is reported unavailable and the sheet was not opened from a pill. Otherwise it
 * logs a cart failure and shows the server message. onComplete logs success, then restarts
 * checkout or dismisses the sheet.
 */
package com.soltator.fragments;

import android.view.View;

import java.util.Map;

import app.analytics.event.Analytics;

import app.misc.CartManager;
import app.misc.MessageUtils;

public final class ZipCodeRequestCallback implements CartManager.CartPricesListener {
    public final String source;
    public final InputZipCodeBottomSheetDialogFragment fragment;

    public ZipCodeRequestCallback(InputZipCodeBottomSheetDialogFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onPricesChecked(Map<Long, Boolean> availableStateInCarts, String appMessage, String serverMessage) {
        fragment.progressBarContainer.setVisibility(View.GONE);
        // Dismissal needs the cart id present in the map with the value false; a missing id or a
        // true value falls through to the message.
        if (!fragment.fromPill && fragment.shoppingCartId != null && availableStateInCarts.containsKey(fragment.shoppingCartId) && !availableStateInCarts.get(fragment.shoppingCartId)) {
            // Dismissing and showing messages are done only while the activity is attached and not
            // finishing.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.dismiss();
            }
            return;
        }
        // Analytics reads the sheet's own source field, while onComplete uses this callback's
        // source as the zip code.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Fail-cart", "App Message: " + appMessage + " <--> Server message: " + serverMessage);
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            MessageUtils.showMessage(fragment.getActivity(), serverMessage);
        }
    }

    @Override
    public void onComplete() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Success");
        fragment.progressBarContainer.setVisibility(View.GONE);
        if (fragment.model != null) {
            // The source given to the constructor becomes the model's zip code and the checkout
            // starts again with it, while the sheet stays open. Without a model, the sheet is dismissed.
            fragment.model.zipCode = source;
            fragment.payHelper.startCheckout(fragment.model);
        } else if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.dismiss();
        }
    }
}
