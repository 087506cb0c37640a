/*
 * Handles the rankings request. On an HTTP success it posts SUCCESSFUL to the rank view model's
 * unusedState and then the rankings body; an HTTP error or a network failure posts FAILED.
 */
package app.viewmodel;

import app.state.LoadState;

import com.soltator.jsonModels.Rankings;
import com.soltator.viewModels.RankViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RankingsCallback implements Callback<Rankings> {
    public final RankViewModel viewModel;

    public RankingsCallback(RankViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<Rankings> call, Response<Rankings> response) {
        if (response.isSuccessful()) {
            final Rankings rankings = response.body();
            // State is posted before the data, so an observer reacting to SUCCESSFUL can still
            // read the previous rankings value.
            this.viewModel.unusedState.postValue(LoadState.SUCCESSFUL);
            this.viewModel.rankings.postValue(rankings);
        } else {
            this.viewModel.unusedState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public final void onFailure(Call<Rankings> call, Throwable t) {
        this.viewModel.unusedState.postValue(LoadState.FAILED);
    }
}
