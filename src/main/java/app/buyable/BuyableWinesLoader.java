package app.buyable;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.MatchedVintage;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BaseShopAlternative;

import java.util.List;

import app.viewmodel.ViewModelRef;

/**
 * Looks up the vintages of a wine that can be bought where the user is, for a vintage that can't:
 * they become the shop alternative that the wine page offers.
 */
public final class BuyableWinesLoader {

    /** What the lookup asks for: the wine, the user's state and the year of the vintage. */
    public static final class Params {
        public final Long wineId;
        public final String stateCode;
        public final String year;

        public Params(Long wineId, String stateCode, String year) {
            this.wineId = wineId;
            this.stateCode = stateCode;
            this.year = year;
        }
    }

    public final SoltatorGoRestInterface restInterface;
    public final Params params;
    public final Vintage vintage;
    /** The wine page's view model, which shows what is found. */
    public ViewModelRef listener;

    public BuyableWinesLoader(SoltatorGoRestInterface restInterface, Params params, Vintage vintage) {
        this.restInterface = restInterface;
        this.params = params;
        this.vintage = vintage;
    }

    /** Shows the vintages found as the alternative; null, for a failed lookup, shows its error state. */
    public void deliver(List<MatchedVintage> matchedVintages) {
        BaseShopAlternative.ViewState state = matchedVintages == null
                ? new BaseShopAlternative.ViewState(BaseShopAlternative.UIState.ERROR, null, null)
                : new BaseShopAlternative.ViewState(BaseShopAlternative.UIState.ALTERNATE_VIEW, matchedVintages, null);
        listener.viewModel.shopViewState.postValue(state);
    }
}
