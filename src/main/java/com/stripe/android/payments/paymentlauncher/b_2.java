package com.stripe.android.payments.paymentlauncher;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.soltator.restmanager.vivinomodels.PickupLocation;

import com.soltator.checkout.ShippingOptionsActivity;

/**
 * Activity result handlers of the app's screens; the action picks the handler for the given target.
 */
public final class b_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (action) {
            case 3: {
                // The pickup point picked for a relay service is saved on the cart with it.
                ShippingOptionsActivity activity = (ShippingOptionsActivity) target;
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && activity.selectedService != null) {
                    PickupLocation location = (PickupLocation) result.getData().getSerializableExtra("pickup_location");
                    if (location != null) {
                        activity.updateCart(activity.selectedService.carrierServiceSystemId, location.id);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
