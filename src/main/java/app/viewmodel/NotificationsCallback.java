package app.viewmodel;

import com.soltator.jsonModels.Notification;
import com.soltator.viewModels.SettingsViewModel;

import java.util.List;

public final class NotificationsCallback implements j10.d_2<List<Notification>> {
    public final SettingsViewModel viewModel;

    public NotificationsCallback(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void d(j10.b_2<List<Notification>> call, j10.y_2<List<Notification>> response) {
        if (response.a()) {
            // Uses setValue rather than postValue. Only a successful response replaces the list.
            viewModel.notifications.setValue(response.b);
        }
    }

    /**
     * Failures are ignored, and the list keeps its previous value.
     */
    @Override
    public final void b(j10.b_2<List<Notification>> call, Throwable t) {

    }
}
