/*
 * Builds the band by reading the current user's wishlisted vintage ids from the local database and
 * fetching their prices in one request. It stores every returned price and keeps only the vintages
 * whose price type is in PriceAvailabilityHelper.bestPriceTypes. Fewer than two kept vintages
 * report an error instead of a band. More than 50 are cut to the first 50, in the order of the
 * response's keys.
 */
package app.market;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.tasks.ResultListener;

/**
 * The profile's band of the user's wishlisted wines that can be bought now: those whose price is
 * of a best-price type. At least two are needed, at most 50 are shown.
 */
public final class WishlistBandSection extends SimpleBandBinder {
    public static final int TYPE_ID = 0;
    public int titleRes = R.string.from_your_wish_list;
    public Analytics.AnalyticsEvent bandType = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;
    public Analytics.AnalyticsEvent actionBandType = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
    public TrackingSource marketSource = TrackingSource.MARKET_FROM_YOUR_WISHLIST;
    /**
     * Number of vintages shown after the last successful load, capped at 50. It is also reported
     * to analytics.
     */
    public int wineCount;

    public WishlistBandSection(BinderAdapter binderAdapter, FragmentActivity activity, FragmentManager fragmentManager) {
        super(binderAdapter);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final String getTitle() {
        return activity.getString(titleRes);
    }

    @Override
    public final synchronized void execute(final ResultListener listener) throws IOException {
        // The listener is attached before any work starts. A normal return then ends in exactly
        // one of reportError or reportSuccess, while an IOException skips both.
        attachCallback(listener);
        List<UserVintage> wishlisted = AppDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Wishlisted_at.isNotNull())
                .list();
        ArrayList<Long> vintageIds = new ArrayList<>();
        for (UserVintage userVintage : wishlisted) {
            if (userVintage.getVintage_id() != null) {
                vintageIds.add(userVintage.getVintage_id());
            }
        }
        // With fewer than two ids the request is skipped, because the band could not reach its
        // minimum of two anyway. The null response then leads to reportError.
        PriceAvailabilityResponse response = vintageIds.size() < 2 ? null : PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
        ArrayList<Vintage> vintages = new ArrayList<>();
        if (response != null && response.vintages != null) {
            for (Long vintageId : response.vintages.keySet()) {
                // A returned id with no local vintage is skipped entirely, and its price is not
                // stored either.
                Vintage vintage = AppDatabaseHelper.getVintageDao().load(vintageId);
                PriceAvailabilityBackend price = response.vintages.get(vintageId);
                if (vintage != null) {
                    // The price is stored for every locally known vintage, including those not of
                    // a best-price type.
                    PriceAvailabilityHelper.storePriceAvailability(vintageId, price, response.market);
                    if (price != null && price.price != null && PriceAvailabilityHelper.bestPriceTypes.contains(price.price.type)) {
                        vintages.add(vintage);
                    }
                }
            }
        }
        // For example, five wishlisted ids with three prices returned, of which one is best-price,
        // leave one vintage, so the band reports an error.
        if (vintages.size() < 2) {
            reportError();
            return;
        }
        if (vintages.size() > 50) {
            // Clearing the sublist trims the list in place, so 63 vintages become the first 50.
            vintages.subList(50, vintages.size()).clear();
        }
        setupVintageAdapter(vintages, activity, fragmentManager, actionBandType, marketSource);
        // Counted after trimming, so analytics never sees more than 50.
        wineCount = vintages.size();
        reportSuccess();
        Analytics.getInstance().track(bandType, "Band type", "Wishlist", "Number of wines", wineCount);
    }

}
