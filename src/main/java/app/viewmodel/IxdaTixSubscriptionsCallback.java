package app.viewmodel;

import app.checkout2.IxdaTixHelper;

import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public final class IxdaTixSubscriptionsCallback implements retrofit2.Callback<List<IxdaTixSubscription>> {
    public final MainViewModel viewModel;

    public IxdaTixSubscriptionsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(retrofit2.Call<List<IxdaTixSubscription>> call, retrofit2.Response<List<IxdaTixSubscription>> response) {
        if (response.isSuccessful()) {
            final List<IxdaTixSubscription> result = response.body();
            // Stores whether IxdaTixHelper finds an active subscription in the returned list.
            this.viewModel.preferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixHelper.hasActiveSubscription(result)).apply();
        }
    }

    /**
     * Failures leave the previously stored flag untouched.
     */
    @Override
    public final void onFailure(retrofit2.Call<List<IxdaTixSubscription>> call, Throwable t) {
    }
}
