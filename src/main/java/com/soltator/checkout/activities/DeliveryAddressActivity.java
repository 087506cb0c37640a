package com.soltator.checkout.activities;

import android.content.Context;
import android.content.Intent;

import checkout.billing.DeliveryAddressActivityBase;

/**
 * The shipping address screen; all behaviour comes from DeliveryAddressActivity2 through
 * DeliveryAddressActivityBase.
 */
public class DeliveryAddressActivity extends DeliveryAddressActivityBase {

    /** Opens the shipping address screen, with the given intent flags. */
    public static Intent newIntent(Context context, int flags) {
        return new Intent(context, DeliveryAddressActivity.class).setFlags(flags);
    }
}
