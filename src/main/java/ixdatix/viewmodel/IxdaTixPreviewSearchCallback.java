/*
 * Handles the wine club search started by IxdaTixSearchFunction. It scans the returned clubs for
 * the view model's clubId, posts the match to the LiveData that the function returned, and sets
 * statusLiveData to SUCCESSFUL. A failed call, an unsuccessful status, or a list without that club
 * posts FAILED and logs a failed event. Every outcome logs one Response received event.
 */
package ixdatix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.analytics.event.Analytics;
import app.state.LoadState;
import com.soltator.jsonModels.IxdaTix;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class IxdaTixPreviewSearchCallback
        implements Callback<List<IxdaTix>> {
    public final IxdaTixPreviewViewModel viewModel;
    public final MutableLiveData clubLiveData;

    @Override
    public final void onFailure(
            Call<List<IxdaTix>> call, Throwable t) {
        viewModel.statusLiveData.postValue(LoadState.FAILED);
        IxdaTixPreviewViewModel viewModel = this.viewModel;
        Analytics.get().track(viewModel.trackingAction, "Club ID",
                viewModel.clubId,
                "Type",
                this.viewModel.actionLabel(),
                "Page",
                "Preview Wine Club",
                "Action",
                "Response received",
                "Success",
                "False");
    }

    @Override
    public final void onResponse(
            Call<List<IxdaTix>> call,
            Response<List<IxdaTix>> response) {
        if (response.isSuccessful()) {
            for (IxdaTix club : response.body()) {
                // Matches on id alone, and the first club with that id wins. Example: with clubId
                // 42 and returned clubs 7 and 42, club 42 is posted and the loop stops.
                if (viewModel.clubId == club.id) {
                    clubLiveData.postValue(club);
                    viewModel.statusLiveData.postValue(LoadState.SUCCESSFUL);
                    IxdaTixPreviewViewModel viewModel = this.viewModel;
                    Analytics.get().track(viewModel.trackingAction, "Club ID",
                            viewModel.clubId, "Type",
                            this.viewModel.actionLabel(),
                            "Page", "Preview Wine Club", "Action",
                            "Response received", "Success",
                            "True");
                    // Returning here skips the failure handling below, which every path without a
                    // match reaches.
                    return;
                }
            }
        }

        // Reached after an unsuccessful response or a list with no matching club; clubLiveData
        // keeps the null that IxdaTixSearchFunction posted.
        viewModel.statusLiveData.postValue(LoadState.FAILED);
        IxdaTixPreviewViewModel viewModel = this.viewModel;
        Analytics.get().track(viewModel
                        .trackingAction, "Club ID", viewModel.clubId, "Type",
                this.viewModel.actionLabel(), "Page", "Preview Wine Club",
                "Action", "Response received", "Success", "False");
    }

    public IxdaTixPreviewSearchCallback(IxdaTixPreviewViewModel viewModel,
                                         MutableLiveData clubLiveData) {
        this.viewModel = viewModel;
        this.clubLiveData = clubLiveData;
    }
}
