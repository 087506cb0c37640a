package app.buyable;

import com.soltator.restmanager.vivinomodels.ShopAlternativeBackend;

/**
 * The answer to a buyable wines lookup: its matched vintages go to the loader's receiver; a
 * failure shows the alternative's error state.
 */
public final class BuyableWinesCallback implements j10.d_2<ShopAlternativeBackend> {
    public final BuyableWinesLoader loader;

    public BuyableWinesCallback(BuyableWinesLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void d(j10.b_2<ShopAlternativeBackend> call, j10.y_2<ShopAlternativeBackend> response) {
        loader.deliver(response.a() && response.b != null ? response.b.getMatchedVintages() : null);
    }

    @Override
    public final void b(j10.b_2<ShopAlternativeBackend> call, Throwable t) {
        loader.deliver(null);
    }
}
