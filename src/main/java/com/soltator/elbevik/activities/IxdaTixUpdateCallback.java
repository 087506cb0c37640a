/*
 * Handles the reply to the subscription update sent after a succeeded card setup. A successful
 * reply recreates the management activity so it reloads, while a network failure or an error
 * status shows a toast and is logged.
 */
package com.soltator.elbevik.activities;

import android.util.Log;

import com.soltator.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import services.ServiceLocator;

import retrofit2.Response;

import okhttp3.ResponseBody;

public final class IxdaTixUpdateCallback implements Callback<ResponseBody>
{
    public final IxdaTixManagementActivity activity;

	public IxdaTixUpdateCallback(IxdaTixManagementActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        // getMessage may return null, and toString then still names the exception type.
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        CoreApplication.showToast(message);
        Log.e("IxdaTixSubscriptionManagementActivity", "Error: " + message, t);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> apiResponse)
    {
        if (apiResponse.isSuccessful()) {
            this.activity.recreate();
        } else {
            CoreApplication.showToast(ServiceLocator.parseError(apiResponse).getError().message);
            // Logs the raw HTTP status code after the parsed error message was shown.
            Log.e("IxdaTixSubscriptionManagementActivity", a4.n_2.h("Error: ").append(apiResponse.raw().code()).toString());
        }
    }
}
