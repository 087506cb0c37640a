/*
 * On an HTTP success, sets the settings view model's notifications to the response body; errors
 * and network failures change nothing.
 */
package app.viewmodel;

import com.soltator.jsonModels.Notification;
import com.soltator.viewModels.SettingsViewModel;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationsCallback implements Callback<List<Notification>> {
    public final SettingsViewModel viewModel;

    public NotificationsCallback(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
        if (response.isSuccessful()) {
            // setValue needs the main thread, and on Android Retrofit delivers enqueue callbacks
            // there by default.
            viewModel.notifications.setValue(response.body());
        }
    }

    @Override
    public final void onFailure(Call<List<Notification>> call, Throwable t) {

    }
}
