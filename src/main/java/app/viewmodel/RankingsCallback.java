package app.viewmodel;

import app.state.LoadState;

import com.soltator.jsonModels.Rankings;
import com.soltator.viewModels.RankViewModel;

public final class RankingsCallback implements j10.d_2<Rankings> {
    public final RankViewModel viewModel;

    public RankingsCallback(RankViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void d(j10.b_2<Rankings> call, j10.y_2<Rankings> response) {
        if (response.a()) {
            final Rankings rankings = response.b;
            // The state is posted before the rankings value.
            this.viewModel.unusedState.postValue(LoadState.SUCCESSFUL);
            this.viewModel.rankings.postValue(rankings);
        } else {
            // An unsuccessful response and a transport failure both post FAILED and leave the
            // rankings unchanged.
            this.viewModel.unusedState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public final void b(j10.b_2<Rankings> call, Throwable t) {
        this.viewModel.unusedState.postValue(LoadState.FAILED);
    }
}
