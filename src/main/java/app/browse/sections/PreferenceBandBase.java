/*
 * Shared loader for personalised recommendation bands built from the user's wine preference
 * profile. execute fetches and saves the profile, shuffles its interested entries and lets the
 * subclass's applyPreferences set the title, image, filter and style, grape or region IDs. If any
 * ID list is non-empty, it runs an explore query and, with enough matches, sets up the vintage
 * carousel and reports success; every other path reports an error. The view holder is created
 * afterwards and starts the first deal load, while binding does nothing because the content is
 * prepared in execute.
 */
package app.browse.sections;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.http.AccountSession;
import app.market.SimpleBandBinder;
import app.market.section.ElbeVikBinder;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.UrlUtils;
import app.misc.VintageHelper;
import retrofit2.Response;
import mu.ViewFinder;
import app.tasks.ResultListener;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PreferenceBandBase extends SimpleBandBinder {
    public String imageUrl;
    /**
     * Assigned only by a subclass (GrapePreferenceBand does); it drives getScheme, which returns
     * null while it is absent.
     */
    public GrapeDeepdive deepdive;
    public GrapeFilter filter;
    /**
     * The three ID lists start empty, and subclasses replace one of them; execute only queries
     * when at least one list holds an ID.
     */
    public ArrayList styleIds = new ArrayList<>();
    public ArrayList grapeIds = new ArrayList<>();
    public ArrayList regionIds = new ArrayList<>();
    /**
     * Passed as the single band filter in the explore query and reused as the vintage adapter's
     * merchantId.
     */
    public final long bandId;
    public String title;
    public TrackingSource sectionConfig;

    public PreferenceBandBase(BinderAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager, long bandID,
                              TrackingSource sectionConfig) {
        super(adapter);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.bandId = bandID;
        this.sectionConfig = sectionConfig;
    }

    @Override
    public final Uri getBackgroundImageUri() {
        if (imageUrl != null) {
            // A URL without a scheme gets a default one before parsing; with no image URL, the
            // band has no background.
            return Uri.parse(UrlUtils.withDefaultScheme(imageUrl));
        }
        return null;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        if (deepdive != null) {
            // Numeric colour codes map to bubble schemes. Codes 3 and 4 share one scheme, and code
            // 1 or any unlisted value falls back to GOLDEN.
            switch (deepdive.color) {
                case 2: return BubblesTextureView.Scheme.CASH;
                case 3: return BubblesTextureView.Scheme.RUBY;
                case 4: return BubblesTextureView.Scheme.RUBY;
                case 5: return BubblesTextureView.Scheme.CASETTA;
                case 1:
                default: return BubblesTextureView.Scheme.GOLDEN;
            }
        }
        return null;
    }

    public abstract void applyPreferences(List<UserWinePreferenceBackend> preferences);

    @Override
    public final void execute(ResultListener callback) throws IOException {
        attachCallback(callback);
        Response<WinePreferenceProfileBackend> response = AccountSession.getInstance().getRestInterface().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        if (response.isSuccessful()) {
            WinePreferenceProfileBackend body = response.body();
            ViewFinder.saveWinePreferenceProfile(CoreApplication.getCurrentUserId(), body);
            if (body.interested != null && !body.interested.isEmpty()) {
                // Each subclass stops at its first usable entry, so shuffling beforehand can pick
                // a different preference on each load.
                Collections.shuffle(body.interested);
                applyPreferences(body.interested);
                // For example, a grape band whose profile holds only region entries leaves all
                // three lists empty and falls through to reportError without a query.
                if ((styleIds != null && !styleIds.isEmpty()) || (grapeIds != null && !grapeIds.isEmpty()) || (regionIds != null && !regionIds.isEmpty())) {
                    // Besides the ID lists, the query carries the band ID, the resolved currency,
                    // the saved state preference and the subclass's filter; every other argument
                    // is null, zero or false.
                    Response<ExploreResult> results = AccountSession.getInstance().getRestInterface().exploreUWPP(styleIds, null, null, grapeIds, null, regionIds, Collections.singletonList(bandId), null, null, null, null, null, CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, 0, null, null, filter, null, null, null, false, null, null, null, false, false, null).execute();
                    if (results.isSuccessful()) {
                        ExploreResult result = results.body();
                        // At least two matches are required, so a result with exactly one match is
                        // treated as a failure, just like an empty one.
                        if (result != null && result.market.currency != null && result.matches != null && result.matches.size() > 1) {
                            PriceAvailabilityHelper.PriceResult priceResult = PriceAvailabilityHelper.buildPriceResult(result, true);
                            setupVintageAdapter(VintageHelper.buildVintageList(priceResult.vintages), activity, fragmentManager, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, sectionConfig);
                            vintageAdapter.merchantId = bandId;
                            vintageAdapter.build();
                            vintageAdapter.dataReady = true;
                            vintageAdapter.priceResult = priceResult;
                            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND, "Band type", "Because you like", "Layout", titleFor(vintageAdapter));
                            // The early return stops the reportError at the end from also firing
                            // after a successful load.
                            reportSuccess();
                            return;
                        }
                    }
                }
            }
        }
        // Reached when the profile request fails, the interested list is empty, no ID was chosen,
        // or the explore query fails or returns too few matches.
        reportError();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ElbeVikBinder.ElbeVikHolder sectionHolder = super.createHolder(parent);
        addScrollListener(sectionHolder.recyclerView);
        // execute sets up vintageAdapter only on success, so a band that failed to load requests
        // no deals here.
        if (vintageAdapter != null) {
            loadDeals(0, 3, null);
        }
        return sectionHolder;
    }

    @Override
    public final void bindViewHolder(ElbeVikBinder.ElbeVikHolder holder, int position) {
    }
}
