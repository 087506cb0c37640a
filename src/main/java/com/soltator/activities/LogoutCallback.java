package com.soltator.activities;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

/**
 * Ignores both outcomes; callers only need the logout request sent.
 */
public final class LogoutCallback implements ApiCallback<Void> {

    @Override
    public final void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
    }

    @Override
    public final void onFailure(ApiCall<Void> call, Throwable t) {
    }

}
