/*
 * Handles the Retrofit response for one search result's vintage details: on success the body is
 * saved locally, the result's binder is marked loaded or not, and the owning fragment's progress
 * indicator is hidden.
 */
package com.soltator.ralvatix.fragments;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.misc.VintageHelper;

import app.search.SearchResultItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VintageBackendCallback implements Callback<VintageBackend> {
    public final SearchResultsCallback searchCallback;

    public final SearchResultItem.ItemBinder binder;

    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable th2) {
        // Nothing is touched once the fragment has been detached.
        if (searchCallback.isFinishing()) {
            return;
        }
        AnimationUtils.hideView(searchCallback.owner.progressBarContainer);
        binder.setLoaded(false);
    }

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (searchCallback.isFinishing()) {
            return;
        }
        // A non-2xx response saves nothing yet still marks the binder loaded, unlike a transport
        // failure, which marks it not loaded.
        if (response.isSuccessful()) {
            VintageHelper.save(response.body(), false);
        }
        binder.setLoaded(true);
        AnimationUtils.hideView(searchCallback.owner.progressBarContainer);
    }

    public VintageBackendCallback(SearchResultsCallback searchResultsCallback, SearchResultItem.ItemBinder binder) {
        this.searchCallback = searchResultsCallback;
        this.binder = binder;
    }
}
