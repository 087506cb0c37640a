/*
 * Abstract band that shows wines for one of the user's wine preferences of a fixed type: style,
 * grape or region. onLoadError loads and saves the preference profile and picks a random
 * interested preference of this type. It lets the subclass name that preference through
 * getObjectName, then runs an explore query filtered by its object id and delivers a
 * VintageListAdapter2. objectId, interestName, ratingBased and grapeDeepdive are written during
 * loading and read later by getTitle and subclasses. They hold meaningful values only once a load
 * has set them.
 */
package app.market.bands;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.http.AccountSession;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.analytics.event.Analytics;
import app.ui.adapters.VintageListAdapter2;
import app.binder.EnumBinderAdapter;
import app.market.BaseBandBinder;
import app.market.section.ElbeVikBinder;
import app.tasks.LoadCallback;
import app.analytics.AnalyticsSource;
import retrofit2.Response;
import mu.ViewFinder;
import app.reviews.ReviewCache;

public abstract class TastePreferenceBand extends BaseBandBinder<VintageListAdapter2> {

    /**
     * Used to build the adapter and to resolve title strings.
     */
    public final FragmentActivity activity;

    /**
     * Fixed per subclass. It decides which preferences qualify, which explore filter receives the
     * id, and the tracking name and band type.
     */
    public final PreferenceType preferenceType;

    /**
     * Id of the chosen preference's object; set before getObjectName is called, which relies on
     * it.
     */
    public long objectId;

    /**
     * Display name from getObjectName, inserted into the title.
     */
    public String interestName;

    /**
     * Chooses between the two title wordings.
     */
    public boolean ratingBased;

    /**
     * Loaded only for GRAPE bands and only when the grape request succeeds.
     */
    public GrapeDeepdive grapeDeepdive;

    public TastePreferenceBand(EnumBinderAdapter adapter,
                               FragmentActivity activity,
                               PreferenceType preferenceType) {
        super(adapter);
        this.activity = activity;
        this.preferenceType = preferenceType;
    }

    public abstract String getObjectName();

    /**
     * For example, GRAPE gives "Best of the grape you like".
     */
    @Override
    public final String getTrackingName() {
        return "Best of the " + preferenceType.key + " you like";
    }

    @Override
    public final AnalyticsSource getBandType() {
        switch (preferenceType) {
            case STYLE:
                return AnalyticsSource.STYLE_TASTE_PREFERENCE;
            case GRAPE:
                return AnalyticsSource.GRAPE_TASTE_PREFERENCE;
            case REGION:
                return AnalyticsSource.REGION_TASTE_PREFERENCE;
            default:
                return AnalyticsSource.STYLE_TASTE_PREFERENCE;
        }
    }

    /**
     * Runs blocking requests, so it must be called off the main thread; synchronized keeps two
     * loads on one instance from writing the fields at once. Normally exactly one of deliverResult
     * or onError is called. An IOException from the profile request propagates instead. Any other
     * exception inside the try is logged and followed by onError, even one thrown from
     * deliverResult after it ran.
     */
    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        Response<WinePreferenceProfileBackend> resultOfWinePrefferenceProfile =
                AccountSession.getInstance().getRestInterface()
                        .getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        if (resultOfWinePrefferenceProfile.isSuccessful()) {
            final WinePreferenceProfileBackend winePreferenceProfile = resultOfWinePrefferenceProfile.body();
            try {
                // The profile is saved before any checks, so it is stored even when the band ends
                // in onError.
                ViewFinder.saveWinePreferenceProfile(CoreApplication.getCurrentUserId(), resultOfWinePrefferenceProfile.body());

                // A null body throws here or in the save above, and the catch turns that into
                // onError.
                if (winePreferenceProfile.interested == null || winePreferenceProfile.interested.isEmpty()) {
                    callback.onError();
                    return;
                }

                ArrayList<UserWinePreferenceBackend> interestedPreferences = new ArrayList<>();
                for (UserWinePreferenceBasicBackend p : winePreferenceProfile.interested) {
                    // Keeps only preferences whose object type matches this band's type. The cast
                    // throws for any matching entry that is not a UserWinePreferenceBackend, and
                    // that ends in onError.
                    if (preferenceType.objectTypeId.equals(p.objectTypeId)) {
                        interestedPreferences.add((UserWinePreferenceBackend) p);
                    }
                }

                // If no preferences match the filter, don't show the band.
                if (interestedPreferences.isEmpty()) {
                    callback.onError();
                    return;
                }

                // Shuffling and taking the first entry picks a random matching preference, so each
                // load may show a different one.
                Collections.shuffle(interestedPreferences);
                UserWinePreferenceBackend userWinePreferenceBackend = interestedPreferences.get(0);
                objectId = userWinePreferenceBackend.objectId;
                // Only grape bands fetch the deepdive; a failed request leaves grapeDeepdive as it
                // was.
                if (PreferenceType.GRAPE.equals(preferenceType)) {
                    Response<GrapeDeepdive> deepdiveApiResponse = AccountSession
                            .getInstance().getRestInterface().getGrape(objectId).execute();
                    if (deepdiveApiResponse.isSuccessful()) {
                        grapeDeepdive = deepdiveApiResponse.body();
                    }
                }

                // Runs after objectId is set, since subclasses look the name up by it.
                interestName = getObjectName();
                // A preference that comes from ratings or was declared selects the
                // because_you_like_wine title.
                ratingBased = Source.RATINGS.equals(userWinePreferenceBackend.source)
                        || TypeOf.DECLARED.equals(userWinePreferenceBackend.typeOf);

                // The chosen id goes into exactly one of three id-list slots, matching the band's
                // type, and the other two stay null. The call also passes the resolved currency
                // and the saved "pref_key_state" preference, which is null if unset. The varietal
                // grape filter is passed for grape bands only.
                Response<ExploreResult> b = AccountSession.getInstance().getRestInterface().exploreUWPP(
                        PreferenceType.STYLE.equals(preferenceType) ? Collections.singletonList(objectId) : null,
                        null,
                        null,
                        PreferenceType.GRAPE.equals(preferenceType) ? Collections.singletonList(objectId) : null,
                        null,
                        PreferenceType.REGION.equals(preferenceType) ? Collections.singletonList(objectId) : null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        CurrencyResolver.resolveCurrency(),
                        CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        PreferenceType.GRAPE.equals(preferenceType) ? GrapeFilter.VARIETAL : null,
                        Boolean.FALSE,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        true,
                        null
                ).execute();
                if (b.isSuccessful()) {
                    ExploreResult explore = b.body();
                    if (explore != null) {
                        // The vintages come from the price result built from the explore response.
                        List<Vintage> vintages = VintageHelper.toVintages(
                                PriceAvailabilityHelper.buildPriceResult(explore, true).vintages);
                        // At least two vintages are needed; one or none ends in onError.
                        if (vintages.size() > 1) {
                            this.vintageAdapter =
                                    new VintageListAdapter2(activity, TrackingSource.MARKET_TASTE_PREFERENCE,
                                            false, getBandType());
                            vintageAdapter.addItems(vintages);
                            vintageAdapter.dataReady = true;
                            vintageAdapter.selectedPosition = getSavedPosition();
                            vintageAdapter.trackingName = getTrackingName();

                            // Reviews are prefetched before the adapter is delivered.
                            ReviewCache.prefetch(vintages);
                            callback.deliverResult(vintageAdapter);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Logged and swallowed; control continues to the onError below.
                Log.e("n0", "Exception", e);
            }
        }
        // Reached after an unsuccessful profile response, a failed or empty explore, too few
        // vintages, or a caught exception.
        callback.onError();
    }

    /**
     * The show-band event fires when a holder is created, not on each bind, with the saved
     * position and the "Perfect Bottles" layout label.
     */
    @Override
    public final ElbeVikBinder.ElbeVikHolder createViewHolder(ViewGroup parent) {
        ElbeVikBinder.ElbeVikHolder sectionHolder = super.createViewHolder(parent);
        Analytics.getInstance()
                .track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", getTrackingName(), "Position of the band", getSavedPosition(), "Layout", "Perfect Bottles");
        return sectionHolder;
    }

    @Override
    public final String getTitle() {
        // Both string resources are formatted with interestName.
        if (ratingBased) {
            return activity.getString(R.string.because_you_like_wine, interestName);
        } else {
            return activity.getString(R.string.taste_preference_interested, interestName);
        }
    }

    /**
     * key feeds the tracking name, and objectTypeId matches preference entries to the band.
     */
    public enum PreferenceType {
        STYLE("style", ObjectTypeId.STYLE),
        GRAPE("grape", ObjectTypeId.GRAPE),
        REGION("region", ObjectTypeId.REGION);

        public final String key;

        public final ObjectTypeId objectTypeId;

        PreferenceType(String key, ObjectTypeId objectTypeId) {
            this.key = key;
            this.objectTypeId = objectTypeId;
        }
    }
}
