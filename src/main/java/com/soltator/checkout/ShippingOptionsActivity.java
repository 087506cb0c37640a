package com.soltator.checkout;

import checkout.ShippingOptionsBaseActivity;

/**
 * The shipping options screen; all behaviour comes from ShippingOptionsBaseActivity2 through
 * ShippingOptionsBaseActivity.
 */
public class ShippingOptionsActivity extends ShippingOptionsBaseActivity {
}
