/*
 * Hands a successful vintage details reply with a body to VintageHelper.saveVintage, passing false
 * as its second argument. Unsuccessful replies, empty bodies and network failures are dropped
 * without retrying.
 */
package com.soltator.elbevik.activities;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.misc.VintageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the response of the vintage details request.
 */
public final class VintageCallback implements Callback<VintageBackend> {
    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (response.isSuccessful() && response.body() != null) {
            VintageHelper.saveVintage(response.body(), false);
        }
    }

    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable error) {

    }
}
