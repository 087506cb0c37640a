/*
 * Handles the response to a preview request started by IxdaTixPreviewFunction. On success it
 * preloads vintages, posts the case to the LiveData that the function returned, and caches it. It
 * then compares the case with the view model's previousCase for analytics and marks the preview
 * SUCCESSFUL. A failed call or an unsuccessful HTTP status marks it FAILED. Every path clears
 * previousCase except a success where either case lacks contents, and every path logs a Response
 * received event.
 */
package ixdatix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.analytics.event.Analytics;
import app.market.section.MixedCaseUtils;
import app.state.LoadState;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IxdaTixPreviewCallback
        implements Callback<MixedCaseWithCosts> {
    public final IxdaTixPreviewViewModel viewModel;
    public final MutableLiveData liveData;
    public final IxdaTixOptions options;
    public final String region;

    @Override
    public final void onFailure(
            Call<MixedCaseWithCosts> call, Throwable t) {
        // Failure paths drop previousCase, so a later response is not compared with an older
        // preview.
        viewModel.previewStatus.postValue(LoadState.FAILED);
        viewModel.previousCase = null;
        IxdaTixPreviewViewModel viewModel = this.viewModel;
        Analytics.get().track(viewModel.trackingAction, "Club ID",
                viewModel.clubId, "Type", this.viewModel.actionLabel(),
                "Page", "Preview", "Action", "Response received",
                "Success", "False");
    }

    @Override
    public final void onResponse(
            Call<MixedCaseWithCosts> call,
            Response<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            final MixedCaseWithCosts result = response.body();
            MixedCaseUtils.preloadVintages(result);
            // Posts to the LiveData handed out by IxdaTixPreviewFunction.apply, which switchMap
            // observes; postValue lets this run off the main thread.
            liveData.postValue(result);

            IxdaTixPreviewViewModel viewModel = this.viewModel;
            IxdaTixPreviewViewModel.PreviewCacheKey cacheKey = new
                    IxdaTixPreviewViewModel.PreviewCacheKey(viewModel.clubId,
                    options.position, region);


            // Cached under the query captured at request time, which matches the key
            // IxdaTixPreviewFunction looks up.
            viewModel.cache.put(cacheKey, result);

            // The comparison needs both cases and both contents lists. If any of them is missing,
            // previousCase is kept for a later response.
            if (this.viewModel
                    .previousCase != null && this.viewModel
                    .previousCase.contents != null && result != null && result
                    .contents != null) {
                // Only a match is reported; differing contents log nothing extra.
                if (this.viewModel.previousCase.sameContents(result)) {
                    final IxdaTixPreviewViewModel viewModel2 = this.viewModel;
                    Analytics.get().track(viewModel2.trackingAction,
                            "Club ID", viewModel2.clubId, "Type", this.viewModel
                                    .actionLabel(), "Page",
                            "Preview", "Action", "Same preview contents",
                            "Success", "True");


                }

                // Cleared after one comparison, so the next response has no baseline until
                // updateSearch sets one again.
                this.viewModel.previousCase = null;
            }

            final IxdaTixPreviewViewModel viewModel3 = this.viewModel;
            Analytics.get().track(viewModel3.trackingAction, "Club ID",
                    viewModel3.clubId, "Type", this.viewModel.actionLabel(),
                    "Page", "Preview", "Action", "Response received",
                    "Success", "True");
            // Posted after the case value, so observers get the result before the SUCCESSFUL
            // status.
            this.viewModel.previewStatus.postValue(LoadState.SUCCESSFUL);
        } else {
            // A non-2xx response is handled the same way as a network failure.
            viewModel.previewStatus.postValue(LoadState.FAILED);
            viewModel.previousCase = null;
            IxdaTixPreviewViewModel viewModel = this.viewModel;
            Analytics.get().track(viewModel.trackingAction, "Club ID",
                    viewModel.clubId, "Type", this.viewModel.actionLabel(),
                    "Page", "Preview", "Action", "Response received",
                    "Success", "False");
        }
    }

    public IxdaTixPreviewCallback(IxdaTixPreviewViewModel viewModel,
                                   MutableLiveData liveData, IxdaTixOptions options,
                                   String region) {
        this.viewModel = viewModel;
        this.liveData = liveData;
        this.options = options;
        this.region = region;
    }
}
