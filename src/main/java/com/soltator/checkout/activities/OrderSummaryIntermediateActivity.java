/*
 * Checks the shopping cart id passed in the extras. When it is present, starts loading carts with
 * a callback holding this activity and the id.
 */
package com.soltator.checkout.activities;

import android.os.BaseBundle;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import checkout.billing.OrderSummaryRetryCallback;

import app.misc.CartManager;

import checkout.binding.ActivityDeliveryIntermediateBinding;

public class OrderSummaryIntermediateActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ActivityDeliveryIntermediateBinding.inflate(getLayoutInflater()).constraintRoot);
        BaseBundle extras = getIntent().getExtras();
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }
        long j = extras.getLong("ARG_SHOPPING_CART_ID");
        // getLong returns 0 for an absent key, so a missing id and an id of 0 both close the
        // screen.
        if (j == 0) {
            supportFinishAfterTransition();
        } else {
            CartManager.loadCarts(new OrderSummaryRetryCallback(this, j));
        }
    }
}
