package com.soltator.elbevik.activities;

import app.browse.IxdaTixBaseActivity;

/**
 * Manages the wine club subscription; its screen is IxdaTixManagementActivity, its injection
 * IxdaTixBaseActivity.
 */
public class IxdaTixSubscriptionManagementActivity extends IxdaTixBaseActivity {
}
