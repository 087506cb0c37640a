package com.soltator.checkout.activities;

import checkout.billing.DeliveryAddressActivityBase;

/**
 * The shipping address screen; all behaviour comes from DeliveryAddressActivity2 through
 * DeliveryAddressActivityBase.
 */
public class DeliveryAddressActivity extends DeliveryAddressActivityBase {
}
