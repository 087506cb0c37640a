package com.soltator.checkout.activities;

import com.soltator.CoreApplication;

import j10.y_2;

import services.ServiceLocator;

import uv.h0_2;

/**
 * Handles the wine-club order request. Success shows the confirmation. An error response or
 * failure hides the loader and toasts a message.
 */
public final class IxdaTixOrderCallback implements j10.d_2<h0_2> {

    public final IxdaTixOrderSummaryActivity.OrderSummaryListener listener;

    public IxdaTixOrderCallback(IxdaTixOrderSummaryActivity.OrderSummaryListener listener) {
        this.listener = listener;
    }

    /**
     * A network failure toasts the exception's message.
     */
    @Override
    public final void b(j10.b_2<h0_2> call, Throwable t) {
        int defaultValue = IxdaTixOrderSummaryActivity.DEFAULT_VALUE;
        listener.activity.hideLoading();
        CoreApplication.showToast(t.getMessage());
    }

    @Override
    public final void d(j10.b_2<h0_2> call, y_2<h0_2> response) {
        int defaultValue = IxdaTixOrderSummaryActivity.DEFAULT_VALUE;
        if (response.a()) {
            listener.activity.showOrderConfirmation(null);
        } else {
            listener.activity.hideLoading();
            CoreApplication.showToast(ServiceLocator.parseErrorResponse(response).getError().message);
        }
    }

}
