package deals;

import com.soltator.jsonModels.DealResponse;

import app.ui.BandViewState;

/** The deals loaded so far (DealsLoader keeps them by price id), for the rows that show a deal's promo. */
public final class DealRepository {
    public static final DealRepository instance = new DealRepository();

    private DealRepository() {
    }

    /** The deal of the price, or null before it has loaded. */
    public DealResponse getDeal(long priceId) {
        return BandViewState.dealCache.get(priceId);
    }
}
