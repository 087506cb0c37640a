/*
 * Handles the announcement request: on an HTTP success it posts the response body to the main view
 * model's announcement LiveData, and on an HTTP error it does nothing.
 */
package app.viewmodel;

import android.util.Log;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AnnouncementCallback implements Callback<Announcement> {
    public final MainViewModel viewModel;

    public AnnouncementCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<Announcement> call, Response<Announcement> response) {
        if (response.isSuccessful()) {
            viewModel.announcement.postValue(response.body());
        }
    }

    @Override
    public final void onFailure(Call<Announcement> call, Throwable t) {
        // A network failure only logs a warning and leaves the announcement value unchanged.
        Log.w("MainViewModel", "onFailure");
    }
}
