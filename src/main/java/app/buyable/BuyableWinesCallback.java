package app.buyable;

import com.soltator.restmanager.vivinomodels.ShopAlternativeBackend;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a buyable wines lookup: its matched vintages go to the loader's receiver; a
 * failure shows the alternative's error state.
 */
public final class BuyableWinesCallback implements Callback<ShopAlternativeBackend> {
    public final BuyableWinesLoader loader;

    public BuyableWinesCallback(BuyableWinesLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onResponse(Call<ShopAlternativeBackend> call, Response<ShopAlternativeBackend> response) {
        loader.deliver(response.isSuccessful() && response.body() != null ? response.body().getMatchedVintages() : null);
    }

    @Override
    public final void onFailure(Call<ShopAlternativeBackend> call, Throwable t) {
        loader.deliver(null);
    }
}
