package app.viewmodel;

import app.state.LoadState;
import app.market.section.MixedCaseUtils;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public final class IxdaTixPreviewCallback implements j10.d_2<MixedCaseWithCosts> {

    public final IxdaTixPreviewViewModel viewModel;

    public IxdaTixPreviewCallback(IxdaTixPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void d(j10.b_2<MixedCaseWithCosts> call, j10.y_2<MixedCaseWithCosts> response) {
        if (response.a()) {
            // Vintages are preloaded before the preview is posted, and SUCCESSFUL is posted only
            // after the preview.
            final MixedCaseWithCosts resp = response.b;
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
    public void b(j10.b_2<MixedCaseWithCosts> call, Throwable t) {
        // A transport failure ends in the same FAILED status as an unsuccessful response.
        viewModel.status.postValue(LoadState.FAILED);
    }
}
