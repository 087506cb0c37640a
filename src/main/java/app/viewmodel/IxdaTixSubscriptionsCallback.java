package app.viewmodel;

import app.checkout2.IxdaTixHelper;

import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public final class IxdaTixSubscriptionsCallback implements j10.d_2<List<IxdaTixSubscription>> {
    public final MainViewModel viewModel;

    public IxdaTixSubscriptionsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void d(j10.b_2<List<IxdaTixSubscription>> call, j10.y_2<List<IxdaTixSubscription>> response) {
        if (response.a()) {
            final List<IxdaTixSubscription> result = response.b;
            // Stores whether IxdaTixHelper finds an active subscription in the returned list.
            this.viewModel.preferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixHelper.hasActiveSubscription(result)).apply();
        }
    }

    /**
     * Failures leave the previously stored flag untouched.
     */
    @Override
    public final void b(j10.b_2<List<IxdaTixSubscription>> call, Throwable t) {
    }
}
