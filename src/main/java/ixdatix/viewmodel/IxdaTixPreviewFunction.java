/*
 * Maps the selected options to a LiveData of the club's preview for switchMap in
 * IxdaTixPreviewViewModel. On a cache hit the cached case is posted at once. On a miss it posts
 * null, marks the preview RUNNING and starts a request whose IxdaTixPreviewCallback fills the same
 * LiveData later.
 */
package ixdatix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.analytics.event.Analytics;
import app.functions.ValueMapper;
import app.http.AccountSession;
import app.state.LoadState;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public final class IxdaTixPreviewFunction
        implements ValueMapper {
    public final IxdaTixPreviewViewModel viewModel;

    public IxdaTixPreviewFunction(IxdaTixPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object value) {
        IxdaTixPreviewViewModel viewModel = this.viewModel;
        IxdaTixOptions input = (IxdaTixOptions) value;

        // Each call creates a new LiveData. switchMap stops observing the previous one, so a late
        // response for an older selection is not seen.
        MutableLiveData<MixedCaseWithCosts> result = new MutableLiveData<>();


        IxdaTixPreviewViewModel.PreviewCacheKey cacheKey =
                new IxdaTixPreviewViewModel.PreviewCacheKey(viewModel.clubId,
                        input.position,
                        viewModel.searchQuery.getValue());


        if (viewModel.cache.get(cacheKey) != null) {
            result.postValue(viewModel.cache.get(cacheKey));

        } else {

            // Posting null first clears the previous preview while the request runs.
            result.postValue(null);
            final String query = viewModel.searchQuery.getValue();

            // RUNNING is posted before the request is enqueued, so the callback's SUCCESSFUL or
            // FAILED always comes after it.
            viewModel.previewStatus.postValue(LoadState.RUNNING);

            AccountSession.getInstance().getRestInterface()
                    .getIxdaTixPreview(viewModel.clubId, input.position, null)
                    .enqueue(new IxdaTixPreviewCallback(viewModel, result, input, query));
            Analytics.get().track(viewModel.trackingAction, "Club ID",
                    viewModel.clubId, "Type", viewModel.actionLabel(), "Page",
                    "Preview", "Action", "Request sent");

        }

        return result;
    }
}
