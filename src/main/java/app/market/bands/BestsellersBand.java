/*
 * Loads a best-seller vintage list for the user's currency and saved state through one REST
 * explore call. It wraps the vintages in a VintageListAdapter2 and hands it to the LoadCallback,
 * or calls onError when nothing usable comes back. The loading runs in onLoadError. The title
 * names the user's US state when a state code is set, and the country otherwise.
 */
package app.market.bands;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import app.analytics.event.Analytics;
import app.market.BaseBandBinder;
import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import app.misc.CountryRepository;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.UsStateNames;
import app.misc.VintageHelper;
import app.tasks.LoadCallback;
import app.market.section.ElbeVikBinder;
import app.http.AccountSession;
import app.analytics.AnalyticsSource;
import app.ui.adapters.VintageListAdapter2;

/**
 * Best sellers band, vintages for the state/country.
 *
 */
public final class BestsellersBand extends BaseBandBinder<VintageListAdapter2> {

    public final FragmentActivity activity;

    public BestsellersBand(EnumBinderAdapter bandAdapter, FragmentActivity activity) {
        super(bandAdapter);
        this.activity = activity;
    }

    /**
     * Synchronized, so concurrent calls on the same band run one after another. The request runs
     * on the calling thread, and its IOException passes to the caller. An unsuccessful response, a
     * null body or an empty vintage list all end in onError.
     */
    @Override
    public final synchronized void onLoadError(LoadCallback loadCallback) throws IOException {

        // Only the currency and the saved pref_key_state value (null when unset) vary between
        // calls; the other arguments are constants.
        Response<ExploreResult> response = AccountSession.getInstance().getRestInterface().exploreUWPP(null, null,
                null, null, null, null, null, null, null, null, null, null,
                CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null, null,
                null, null, null, null, null, null, 0,
                null, null, null, Boolean.FALSE, null, null, true, TopListFilter.VC, null, null, true, true, null).execute();

        if (response.isSuccessful()) {
            ExploreResult exploreResult = response.body();
            if (exploreResult != null) {// load from rest
                List<Vintage> vintageList = VintageHelper.toVintages(PriceAvailabilityHelper.buildPriceResult(exploreResult, true).vintages);
                if (!vintageList.isEmpty()) {
                    // Replaces the inherited vintageAdapter on every successful load.
                    vintageAdapter = new VintageListAdapter2(activity, TrackingSource.MARKET_BESTSELLERS, false, AnalyticsSource.BESTSELLERS);
                    vintageAdapter.setVintages(vintageList);
                    vintageAdapter.showCardHeaders = true;
                    vintageAdapter.selectedPosition = getSavedPosition();
                    vintageAdapter.trackingName = getTrackingName();
                    ReviewCache.store(vintageList);
                    loadCallback.deliverResult(vintageAdapter);
                    return;
                }
            }
        }

        loadCallback.onError();
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.BESTSELLERS;
    }

    /**
     * The show event is logged when a holder is created, not on each bind, so rebinding a reused
     * holder logs nothing.
     */
    @Override
    public final ElbeVikBinder.ElbeVikHolder createViewHolder(ViewGroup parent) {
        ElbeVikBinder.ElbeVikHolder holder = super.createViewHolder(parent);

        Analytics.getAnalytics().logEvent(
                Analytics.AnalyticsEvent.MARKET_SHOW_BAND,
                "Band type", "Bestsellers",
                "Position of the band", getSavedPosition(), "Layout", "Perfect Bottles");
        return holder;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    /**
     * An empty state code falls back to the country name for the account's country code; otherwise
     * the state code is turned into a US state name.
     */
    @Override
    public final String getTitle() {
        return activity.getString(R.string.bestsellers_title, TextUtils.isEmpty(AccountSession.getStateCode()) ?
                CountryRepository.getCountryNameByCode(AccountSession.getCountryCode()) : UsStateNames.getStateName(activity.getResources(), AccountSession.getStateCode()));
    }

    @Override
    public final String getTrackingName() {
        return "Bestsellers";
    }
}
