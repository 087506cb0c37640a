/*
 * Finds vintages similar to one stored vintage and posts them as a VintageSelection event. It
 * loads the vintage from the local database and stops if the wine, its region, the statistics or
 * the rating average is missing. If no price availability is stored, it first fetches merchant
 * prices for the country and state saved in preferences, stores them and refreshes the vintage. It
 * then derives a price window and runs one explore query by style or region, type, rating and
 * price. It prepares and collects the matches that belong to other wines. If more than two remain,
 * it posts them; onFailure posts the selection with no vintages.
 */
package app.jobs2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.checkout.state.VintageSelection;
import app.database.AppDatabaseHelper;
import app.explore.ExplorerPrefs;
import app.http.AccountSession;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public final class SimilarVintagesJob extends BackgroundJob {

    /**
     * Collects the explore matches that pass the same-wine filter; this list is what the posted
     * event carries.
     */
    public final ArrayList           matchedVintages;
    public final long               vintageId;
    /**
     * Used as the page size of the single explore request, which always starts at offset 0.
     */
    public final int                maxResults;
    /**
     * When true, asks explore to include availability and passes PriceAvailabilityType.vc as the
     * price-availability type.
     */
    public final boolean            includeAvailability;

    public SimilarVintagesJob(long vintageId) {
        super(createParams());
        this.matchedVintages = new ArrayList<>();
        this.vintageId = vintageId;
        this.maxResults = 50;
        this.includeAvailability = true;
    }

    private static y4.p_2 createParams() {
        y4.p_2 params = new y4.p_2(10);
        params.a();
        return params;
    }

    @Override
    public final void execute() throws IOException {
        Vintage vintage = AppDatabaseHelper.getVintageDao().load(this.vintageId);
        // These early returns end the job without posting any event, unlike onFailure, which posts
        // one.
        if (vintage == null || vintage.getLocal_wine() == null) {
            return;
        }
        Wine wine = vintage.getLocal_wine();
        if (wine.getLocal_region() == null) {
            return;
        }

        VintageStatistics statistics = vintage.getLocal_statistics();
        if (statistics == null || statistics.getRatings_average() == null) {
            return;
        }

        if (vintage.getPriceAvailability() == null) {
            // Country and state come from the wine list preferences and may be null; the state
            // string is first turned into a state code through Address.getStateCode.
            final Response mcpAA = AccountSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(vintageId, CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null), Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), CoreApplication.instance.getResources())).execute();

            if (mcpAA.isSuccessful()) {
                MerchantCheckoutPricesAndAvailability pricesAndAvailability = (MerchantCheckoutPricesAndAvailability) mcpAA.body();
                PriceAvailabilityBackend availability = pricesAndAvailability.availability;
                PriceAvailabilityHelper.storePriceAvailability(vintageId, availability, pricesAndAvailability.market);
                // Reloads the entity so the median checks below read what storePriceAvailability
                // has just written.
                vintage.refresh();
            }
        }

        // Both bounds stay 0 when there is no usable median and no saved price range.
        Float minPrice = 0f, maxPrice = 0f;
        // The stored median is used only when it exists and its amount is above 0; in any other
        // case the explorer's default price range applies.
        if (vintage.getPriceAvailability() == null || vintage.getPriceAvailability().getMedian() == null || !(vintage.getPriceAvailability().getMedian().getAmount() > 0)) {
            PriceRange r = ExplorerPrefs.getPriceRange(false);
            if (r != null) {
                Range range = r.defaults;
                minPrice = (float) range.minimum;
                maxPrice = (float) range.maximum;
            }
        } else {
            // Median price +/- 10%, rounded to two decimals
            double amount = vintage.getPriceAvailability().getMedian().getAmount(), delta = amount * 0.1d;
            // Example: a median of 24.99 gives a delta of 2.499, so 22.491 * 100 = 2249.1 rounds
            // to 2249 and gives 22.49; 27.489 becomes 27.49.
            minPrice = ((float) Math.round((float) (amount - delta) * 100)) / 100f;
            maxPrice = ((float) Math.round((float) (amount + delta) * 100)) / 100f;
        }

        // Only one of the two lists is set: the style filter takes precedence, and the region
        // filter is used only when the wine has no style.
        List regionIds = null, styleIds = null;
        if (wine.getStyle_id() != null) {
            styleIds = Collections.singletonList(wine.getStyle_id());
        } else {
            regionIds = Collections.singletonList(wine.getLocal_region().getId());
        }
        List<Integer> types = null;
        if (wine.getType_id() != null) {
            // The wine's type filter is sent as a one-element list of its type number, or as null
            // when the wine has no type.
            types = Collections.singletonList(Integer.valueOf(wine.getType_id().number()));
        }


        // Sends the rating average as a filter along with the price window, the resolved currency,
        // the raw state preference and the app's minimum rating count.
        final Response responseObject = AccountSession.getInstance().getRestInterface().explore(0, maxResults,
                styleIds,
                types,
                null, null, null,
                regionIds, null, null,
                statistics.getRatings_average(), null, null,
                minPrice, maxPrice, CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                CoreApplication.getExploreMinRatingCount(),
                includeAvailability ? PriceAvailabilityType.vc : null,
                null, null, null, null, null, null, null,
                false, null, null, null, includeAvailability, null).execute();

        if (responseObject.isSuccessful()) {
            final ExploreResult result = (ExploreResult) responseObject.body();
            // Runs on the whole result before the matches are read.
            PriceAvailabilityHelper.buildPriceResult(result, true);
            // The server's records_matched count must be at least 3; the size of the local list is
            // checked again after filtering.
            if (result.matches != null && !result.matches.isEmpty() && result.records_matched > 2) {
                result.matches.size();
                // setTransactionSuccessful is reached only if every kept match was prepared
                // without throwing; endTransaction in finally closes the transaction either way.
                AppDatabaseHelper.beginNonExclusiveTransaction();
                try {
                    for (MatchBackend match : result.matches) {
                        // skip matches of the same wine
                        if (match.vintage.wine == null || vintage.getWine_id() != match.vintage.wine.getId()) {
                            VintageHelper.prepareVintage(match.vintage, false);
                            matchedVintages.add(match.vintage);
                        }
                    }
                    AppDatabaseHelper.setTransactionSuccessful();
                } finally {
                    AppDatabaseHelper.endTransaction();
                }

                // Filtering can drop the count: four matches with two of the same wine leave two,
                // and then no event is posted.
                if (matchedVintages.size() > 2) {
                    EventBus.getDefault().post(new VintageSelection(this.vintageId, this.matchedVintages));
                }
            }
        }
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFailure(int i, Throwable throwable) {
        // Failure posts the selection event with no vintages.
        EventBus.getDefault().post(new VintageSelection(this.vintageId, null));
    }
}
