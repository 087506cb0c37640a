/*
 * Retrofit callback for an order request that reports the outcome through the listener's activity.
 * A successful response shows the order confirmation, while a network failure or an error status
 * hides the loading indicator and shows a toast with the error message.
 */
package com.soltator.checkout.activities;

import com.soltator.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.ServiceLocator;

import okhttp3.ResponseBody;

public final class IxdaTixOrderCallback implements Callback<ResponseBody> {

    public final IxdaTixOrderSummaryActivity.OrderSummaryListener listener;

    public IxdaTixOrderCallback(IxdaTixOrderSummaryActivity.OrderSummaryListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        int defaultValue = IxdaTixOrderSummaryActivity.DEFAULT_VALUE;
        listener.activity.hideLoading();
        CoreApplication.showToast(t.getMessage());
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int defaultValue = IxdaTixOrderSummaryActivity.DEFAULT_VALUE;
        if (response.isSuccessful()) {
            // Any 2xx status counts as success, and the response body is not read, so the
            // confirmation gets null.
            listener.activity.showOrderConfirmation(null);
        } else {
            listener.activity.hideLoading();
            // For a non-2xx status, the message comes from the error response as parsed by
            // ServiceLocator.
            CoreApplication.showToast(ServiceLocator.parseErrorResponse(response).getError().message);
        }
    }

}
