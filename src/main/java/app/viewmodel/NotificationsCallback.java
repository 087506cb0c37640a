package app.viewmodel;

import com.soltator.jsonModels.Notification;
import com.soltator.viewModels.SettingsViewModel;

import java.util.List;

public final class NotificationsCallback implements retrofit2.Callback<List<Notification>> {
    public final SettingsViewModel viewModel;

    public NotificationsCallback(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(retrofit2.Call<List<Notification>> call, retrofit2.Response<List<Notification>> response) {
        if (response.isSuccessful()) {
            // Uses setValue rather than postValue. Only a successful response replaces the list.
            viewModel.notifications.setValue(response.body());
        }
    }

    /**
     * Failures are ignored, and the list keeps its previous value.
     */
    @Override
    public final void onFailure(retrofit2.Call<List<Notification>> call, Throwable t) {

    }
}
