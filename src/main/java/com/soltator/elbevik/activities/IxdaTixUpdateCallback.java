package com.soltator.elbevik.activities;

import android.util.Log;

import com.soltator.CoreApplication;

import services.ServiceLocator;

import j10.y_2;

import uv.h0_2;

/**
 * Result handler for subscription updates made after a successful setup intent.
 */
public final class IxdaTixUpdateCallback implements j10.d_2<h0_2>
{
    public final IxdaTixManagementActivity activity;

	public IxdaTixUpdateCallback(IxdaTixManagementActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void b(j10.b_2<h0_2> call, Throwable t)
    {
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        CoreApplication.showToast(message);
        Log.e("IxdaTixSubscriptionManagementActivity", "Error: " + message, t);
    }

    @Override
    public void d(j10.b_2<h0_2> call, y_2<h0_2> apiResponse)
    {
        // A passing response recreates the activity so onCreate runs again with the same intent.
        // Otherwise the parsed server error is toasted and logged.
        if (apiResponse.a()) {
            this.activity.recreate();
        } else {
            CoreApplication.showToast(ServiceLocator.parseError(apiResponse).getError().message);
            Log.e("IxdaTixSubscriptionManagementActivity", a4.n_2.h("Error: ").append(apiResponse.a.x).toString());
        }
    }
}
