/*
 * Billing address screen whose behaviour all comes from BillingAddressActivityBase.
 */
package com.soltator.checkout.activities;

import checkout.billing.BillingAddressActivityBase;

public class BillingAddressActivity extends BillingAddressActivityBase {
}
