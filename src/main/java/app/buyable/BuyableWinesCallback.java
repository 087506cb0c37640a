package app.buyable;

import com.soltator.restmanager.vivinomodels.ShopAlternativeBackend;

/**
 * The answer to a buyable wines lookup: its matched vintages go to the loader's receiver; a
 * failure shows the alternative's error state.
 */
public final class BuyableWinesCallback implements retrofit2.Callback<ShopAlternativeBackend> {
    public final BuyableWinesLoader loader;

    public BuyableWinesCallback(BuyableWinesLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onResponse(retrofit2.Call<ShopAlternativeBackend> call, retrofit2.Response<ShopAlternativeBackend> response) {
        loader.deliver(response.isSuccessful() && response.body() != null ? response.body().getMatchedVintages() : null);
    }

    @Override
    public final void onFailure(retrofit2.Call<ShopAlternativeBackend> call, Throwable t) {
        loader.deliver(null);
    }
}
