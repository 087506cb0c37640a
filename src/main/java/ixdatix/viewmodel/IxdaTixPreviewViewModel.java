package ixdatix.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.analytics.event.Analytics.AnalyticsEvent;
import app.cache.ExpiringCache;
import app.http.AccountSession;
import app.state.LoadState;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Loads the wine clubs matching a search query and the preview of a club
 * for the most recently selected options.
 */
public final class IxdaTixPreviewViewModel
        extends ViewModel {
    /**
     * The preview that was showing before a refetch. updateSearch sets it when fetched is true,
     * and IxdaTixPreviewCallback clears it after comparing.
     */
    public MixedCase previousCase;

    /**
     * The most recent search query
     **/
    public final MutableLiveData<String> searchQuery =
            new MutableLiveData<>();

    /**
     * The wine club matching the current search query.
     */
    public final MediatorLiveData wineClubsByQuery;

    /**
     * Data representing the bottles that can be displayed to the user.
     */
    public final MediatorLiveData previewResults;

    public final MutableLiveData<LoadState> statusLiveData =
            new MutableLiveData<>();

    public final AnalyticsEvent trackingAction;

    public final long clubId;
    public final MutableLiveData<IxdaTixOptions> selectedOptions =
            new MutableLiveData<>();
    public final MutableLiveData<LoadState> previewStatus =
            new MutableLiveData<>();

    /**
     * Previews cached by club, option position and search query.
     */
    public ExpiringCache<PreviewCacheKey, MixedCaseWithCosts>
            cache = new ExpiringCache<>(20,
            TimeUnit.DAYS.toMillis(1));

    public IxdaTixPreviewViewModel(final SavedStateHandle handle) {
        // wine_club_id must be a non-null Long for the unboxing cast. TRACKING_EVENT_ACTION may be
        // absent, which gives an empty actionLabel.
        this.clubId = (long) handle.get("wine_club_id");
        this.trackingAction = (AnalyticsEvent) handle.get("TRACKING_EVENT_ACTION");

        // Both mapping functions keep this ViewModel and read clubId, searchQuery, cache and the
        // status LiveData from it whenever they are applied.
        this.wineClubsByQuery = (MediatorLiveData) Transformations.switchMap(searchQuery,
                (Function) new IxdaTixSearchFunction(this));
        this.previewResults = (MediatorLiveData) Transformations.switchMap(selectedOptions,
                (Function) new IxdaTixPreviewFunction(this));
    }

    /**
     * Any other action, including a null trackingAction, gives an empty label.
     */
    public final String actionLabel() {
        return AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION.equals(this
                .trackingAction) ? "Signup" : AnalyticsEvent
                .WINE_CLUB_MANAGEMENT_ACTION.equals(this
                        .trackingAction) ? "Subscription management" : "";
    }

    public final void updateSearch(String query, boolean fetched) {
        // In the US, a call with fetched false skips a null query or one equal to the current
        // query. Elsewhere such calls always post.
        if (!fetched) {
            if ("us".equals(AccountSession.getCountryCode()) &&
                    (query == null || query
                            .equals(this.searchQuery.getValue()))) {
                return;
            }
        }

        // Before a refetch the current preview is kept, so the next response can be checked
        // against it.
        if (fetched) {
            this.previousCase =
                    (MixedCase) this.previewResults.getValue();
        }

        this.searchQuery.postValue(query);
    }

    /**
     * Cache key of a preview: club, option position and search query. The
     * query only counts in the US.
     */
    public static final class PreviewCacheKey {
        public final int position;
        public final String region;
        public final long clubId;

        public PreviewCacheKey(long clubId, int position, String region) {
            this.clubId = clubId;
            this.position = position;
            this.region = region;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other != null && PreviewCacheKey.class == other
                    .getClass()) {
                PreviewCacheKey que = (PreviewCacheKey) other;


                // Outside the US the query is ignored, so keys that differ only by query are
                // equal. In the US the queries must match, and region must be non-null or equals
                // throws. The country code is read at the moment of comparison.
                return this.clubId != que.clubId ||
                        this.position != que.position ? false : !"us"
                        .equals(AccountSession.getCountryCode()) || this
                        .region.equals(que.region);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return Objects.hash(this.clubId, this.position);
        }
    }
}
