/*
 * Retrofit callback that ignores both the response and any failure, so the logout call gives no
 * feedback.
 */
package com.soltator.activities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutCallback implements Callback<Void> {

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
    }

}
