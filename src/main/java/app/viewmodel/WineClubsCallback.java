package app.viewmodel;

import app.checkout2.IxdaTixHelper;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public final class WineClubsCallback implements j10.d_2<List<IxdaTix>> {
    public final MainViewModel viewModel;

    public WineClubsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void d(j10.b_2<List<IxdaTix>> call, j10.y_2<List<IxdaTix>> response) {
        // An unsuccessful response leaves the stored club keys unchanged. Only a successful one
        // updates or clears them.
        if (response.a()) {
            final List<IxdaTix> result = response.b;
            if (result != null && !result.isEmpty()) {
                // Only the first club is kept. Subscriptions are fetched only after a club id has
                // been stored.
                final IxdaTix club = result.get(0);
                this.viewModel.preferences.edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply();
                this.viewModel.preferences.edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixHelper.getDefaultBottleCount(club)).apply();
                viewModel.restInterface.getIxdaTixUserSubscriptions().q0(new IxdaTixSubscriptionsCallback(viewModel));
            } else {
                // A null or empty list clears all three keys, including the subscription flag, so
                // no stale club remains.
                this.viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
                this.viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
                this.viewModel.preferences.edit().remove("WINE_CLUB_SUBSCRIBED").apply();
            }
        }
    }

    /**
     * Transport failures are ignored and keep the previous preferences.
     */
    @Override
    public final void b(j10.b_2<List<IxdaTix>> call, Throwable t) {
    }
}
