package com.stripe.android.payments.paymentlauncher;

import androidx.lifecycle.Observer;

import com.soltator.elbevik.activities.OrderHistoryActivity;

import app.misc.MessageUtils;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class a_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public a_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 13:
                // The order history tells why its orders could not be loaded.
                if (value != null) {
                    MessageUtils.showError((OrderHistoryActivity) target, (String) value);
                }
                break;
            case 10:
                // The user's prefill arrived (or failed): the checkout loads its address format
                // with it.
                ((com.soltator.checkout.activities.OrderSummaryBaseActivity) target).loadAddressFormat(value instanceof app.misc.NetworkResult.Success
                        ? (com.soltator.jsonModels.address.Prefill) ((app.misc.NetworkResult.Success) value).getBody() : null);
                break;
            default:
                break;
        }
    }
}
