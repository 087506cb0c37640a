package app.viewmodel;

import app.state.LoadState;
import app.market.section.MixedCaseUtils;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public final class IxdaTixPreviewCallback implements retrofit2.Callback<MixedCaseWithCosts> {

    public final IxdaTixPreviewViewModel viewModel;

    public IxdaTixPreviewCallback(IxdaTixPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(retrofit2.Call<MixedCaseWithCosts> call, retrofit2.Response<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            // Vintages are preloaded before the preview is posted, and SUCCESSFUL is posted only
            // after the preview.
            final MixedCaseWithCosts resp = response.body();
            MixedCaseUtils.preloadVintages(resp);
            viewModel.preview.postValue(resp);
            viewModel.wineScore.postValue(resp.averageRating);
            viewModel.overallRating.postValue(resp.averageRating);
            viewModel.status.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.status.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<MixedCaseWithCosts> call, Throwable t) {
        // A transport failure ends in the same FAILED status as an unsuccessful response.
        viewModel.status.postValue(LoadState.FAILED);
    }
}
