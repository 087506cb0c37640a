/*
 * An order summary screen whose behaviour is all inherited from its base class.
 */
package com.soltator.checkout.activities;

import checkout.billing.OrderSummaryActivityBase;

public class OrderSummaryActivity extends OrderSummaryActivityBase {
}
