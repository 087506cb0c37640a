package com.soltator.activities;

import app.ui.ShippingDestinationActivityBase;

/**
 * Picks the country the shop ships to; its screen is ShippingDestinationActivity, its injection
 * ShippingDestinationActivityBase.
 */
public class SelectShippingDestinationActivity extends ShippingDestinationActivityBase {
}
