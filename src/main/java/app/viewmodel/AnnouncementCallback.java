package app.viewmodel;

import android.util.Log;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;

public final class AnnouncementCallback implements retrofit2.Callback<Announcement> {
    public final MainViewModel viewModel;

    public AnnouncementCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(retrofit2.Call<Announcement> call, retrofit2.Response<Announcement> response) {
        if (response.isSuccessful()) {
            // Only a successful response posts. Its body is posted as is, without a null check.
            viewModel.announcement.postValue(response.body());
        }
    }

    /**
     * A failure is only logged, and the announcement keeps its previous value.
     */
    @Override
    public final void onFailure(retrofit2.Call<Announcement> call, Throwable t) {
        Log.w("MainViewModel", "onFailure");
    }
}
