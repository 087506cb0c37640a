/*
 * Handles the list of wine clubs for the main view model. On an HTTP success with at least one
 * club, it saves the first club's id and default bottle count, then requests the user's
 * subscriptions, whose callback stores the subscribed flag. A null or empty list removes all three
 * keys. HTTP errors and network failures leave the preferences unchanged.
 */
package app.viewmodel;

import app.checkout2.IxdaTixHelper;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.viewModels.MainViewModel;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WineClubsCallback implements Callback<List<IxdaTix>> {
    public final MainViewModel viewModel;

    public WineClubsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
        if (response.isSuccessful()) {
            final List<IxdaTix> result = response.body();
            if (result != null && !result.isEmpty()) {
                final IxdaTix club = result.get(0);
                // Each put uses its own editor and apply, so the two values are committed
                // separately.
                this.viewModel.preferences.edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply();
                this.viewModel.preferences.edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixHelper.getDefaultBottleCount(club)).apply();
                // The subscription request starts after both keys are already visible in memory,
                // since apply updates the in-memory preferences at once.
                viewModel.restInterface.getIxdaTixUserSubscriptions().enqueue(new IxdaTixSubscriptionsCallback(viewModel));
            } else {
                this.viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
                this.viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
                // Clearing WINE_CLUB_SUBSCRIBED as well stops a flag from an earlier club list
                // from remaining once no club is offered.
                this.viewModel.preferences.edit().remove("WINE_CLUB_SUBSCRIBED").apply();
            }
        }
    }

    @Override
    public final void onFailure(Call<List<IxdaTix>> call, Throwable t) {
    }
}
