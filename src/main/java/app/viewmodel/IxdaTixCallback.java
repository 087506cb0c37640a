package app.viewmodel;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.viewModels.ProfileViewModel;

import java.util.List;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

/**
 * The clubs of the user's state for the profile: the first one is kept in the preferences and
 * shown; with none, the kept club is dropped. A failed request leaves what is shown.
 */
public final class IxdaTixCallback implements ApiCallback<List<IxdaTix>> {
    public final ProfileViewModel viewModel;

    public IxdaTixCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(ApiCall<List<IxdaTix>> call, ApiResponse<List<IxdaTix>> response) {
        if (!response.isSuccessful() || response.body == null) {
            return;
        }
        if (response.body.isEmpty()) {
            viewModel.sharedPreferences.edit().remove(viewModel.ixdaTixKey).apply();
            viewModel.ixdaTix.postValue(null);
        } else {
            IxdaTix club = response.body.get(0);
            viewModel.sharedPreferences.edit().putString(viewModel.ixdaTixKey, viewModel.gson.toJson(club)).apply();
            viewModel.ixdaTix.postValue(club);
        }
    }

    @Override
    public void onFailure(ApiCall<List<IxdaTix>> call, Throwable t) {
    }
}
