package com.stripe.android.view;

import androidx.lifecycle.Observer;

import com.soltator.fragments.QuantityPickerBottomSheet;

import app.checkout2.CheckoutNavigator;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class l_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public l_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 12:
                // The club preview found the club for the user's state: its states decide
                // whether the ship-to picker shows.
                ((com.soltator.elbevik.activities.IxdaTixPreviewActivity) target).showStatePicker((com.soltator.jsonModels.IxdaTix) value);
                break;
            case 10: {
                // The bottles went into a cart: its order summary opens and the sheet closes.
                QuantityPickerBottomSheet sheet = (QuantityPickerBottomSheet) target;
                if (value != null && sheet.getActivity() != null) {
                    CheckoutNavigator.openOrderSummary(sheet.getActivity(), (Long) value, null);
                    sheet.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
