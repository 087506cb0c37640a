/*
 * Handles the user's subscription list, which WineClubsCallback requests after it finds an
 * available club. On an HTTP success it records the WINE_CLUB_SUBSCRIBED flag in the main view
 * model's preferences. HTTP errors and network failures write nothing, so any earlier stored flag
 * stays in effect.
 */
package app.viewmodel;

import app.checkout2.IxdaTixHelper;

import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.viewModels.MainViewModel;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IxdaTixSubscriptionsCallback implements Callback<List<IxdaTixSubscription>> {
    public final MainViewModel viewModel;

    public IxdaTixSubscriptionsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<List<IxdaTixSubscription>> call, Response<List<IxdaTixSubscription>> response) {
        if (response.isSuccessful()) {
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            final List<IxdaTixSubscription> result = response.body();
            // Stores whether IxdaTixHelper finds an active subscription in the returned list.
            this.viewModel.preferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixHelper.hasActiveSubscription(result)).apply();
        }
    }

    @Override
    public final void onFailure(Call<List<IxdaTixSubscription>> call, Throwable t) {
    }
}
