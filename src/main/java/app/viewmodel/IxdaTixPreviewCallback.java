/*
 * Handles the preview request started by IxdaTixPreviewViewModel. On an HTTP success it preloads
 * the case's vintages, posts the case and its average rating to the view model and then sets
 * status to SUCCESSFUL. An HTTP error or a network failure sets status to FAILED.
 */
package app.viewmodel;

import app.state.LoadState;
import app.market.section.MixedCaseUtils;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IxdaTixPreviewCallback implements Callback<MixedCaseWithCosts> {

    public final IxdaTixPreviewViewModel viewModel;

    public IxdaTixPreviewCallback(IxdaTixPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            final MixedCaseWithCosts resp = response.body();
            MixedCaseUtils.preloadVintages(resp);
            viewModel.preview.postValue(resp);
            // The same averageRating value feeds both wineScore and overallRating.
            viewModel.wineScore.postValue(resp.averageRating);
            viewModel.overallRating.postValue(resp.averageRating);
            // Status is posted after the data, so by the time SUCCESSFUL is dispatched the preview
            // and ratings have already been queued.
            viewModel.status.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.status.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
        viewModel.status.postValue(LoadState.FAILED);
    }
}
