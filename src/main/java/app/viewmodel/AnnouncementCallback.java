package app.viewmodel;

import android.util.Log;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;

public final class AnnouncementCallback implements j10.d_2<Announcement> {
    public final MainViewModel viewModel;

    public AnnouncementCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void d(j10.b_2<Announcement> call, j10.y_2<Announcement> response) {
        if (response.a()) {
            // Only a successful response posts. Its body is posted as is, without a null check.
            viewModel.announcement.postValue(response.b);
        }
    }

    /**
     * A failure is only logged, and the announcement keeps its previous value.
     */
    @Override
    public final void b(j10.b_2<Announcement> call, Throwable t) {
        Log.w("MainViewModel", "onFailure");
    }
}
