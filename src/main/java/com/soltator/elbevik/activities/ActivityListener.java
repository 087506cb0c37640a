/*
 * Wraps the management activity as the IxdaTixHelper listener handed to the club loader started
 * from it.
 */
package com.soltator.elbevik.activities;

import app.checkout2.IxdaTixHelper;

public final class ActivityListener implements IxdaTixHelper.Listener {
    public final IxdaTixManagementActivity activity;

    public ActivityListener(IxdaTixManagementActivity activity) {
        this.activity = activity;
    }
}
