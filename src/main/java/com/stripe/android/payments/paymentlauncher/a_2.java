package com.stripe.android.payments.paymentlauncher;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.jsonModels.address.Prefill;

import app.misc.MessageUtils;
import app.misc.NetworkResult;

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
            case 10:
                // The order summary's prefill arrived: the address form loads with it, or with none.
                ((OrderSummaryBaseActivity) target).loadAddressFormat(value instanceof NetworkResult.Success
                        ? (Prefill) ((NetworkResult.Success<?>) value).getBody() : null);
                break;
            case 13:
                // The order history tells why its orders could not be loaded.
                if (value != null) {
                    MessageUtils.showError((OrderHistoryActivity) target, (String) value);
                }
                break;
            default:
                break;
        }
    }
}
