package ixdatix.viewmodel;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.t0_2;
import androidx.lifecycle.u0_2;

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
        extends u0_2 {
    /**
     * The preview that was showing before a refetch. updateSearch sets it when fetched is true,
     * and IxdaTixPreviewCallback clears it after comparing.
     */
    public MixedCase previousCase;

    /**
     * The most recent search query
     **/
    public final i0_2<String> searchQuery =
            new i0_2<>();

    /**
     * The wine club matching the current search query.
     */
    public final g0_2 wineClubsByQuery;

    /**
     * Data representing the bottles that can be displayed to the user.
     */
    public final g0_2 previewResults;

    public final i0_2<LoadState> statusLiveData =
            new i0_2<>();

    public final AnalyticsEvent trackingAction;

    public final long clubId;
    public final i0_2<IxdaTixOptions> selectedOptions =
            new i0_2<>();
    public final i0_2<LoadState> previewStatus =
            new i0_2<>();

    /**
     * Previews cached by club, option position and search query.
     */
    public ExpiringCache<PreviewCacheKey, MixedCaseWithCosts>
            cache = new ExpiringCache<>(20,
            TimeUnit.DAYS.toMillis(1));

    public IxdaTixPreviewViewModel(final p0_2 handle) {
        // wine_club_id must be a non-null Long for the unboxing cast. TRACKING_EVENT_ACTION may be
        // absent, which gives an empty actionLabel.
        this.clubId = (long) handle.b("wine_club_id");
        this.trackingAction = (AnalyticsEvent) handle.b("TRACKING_EVENT_ACTION");

        // Both mapping functions keep this ViewModel and read clubId, searchQuery, cache and the
        // status LiveData from it whenever they are applied.
        this.wineClubsByQuery = (g0_2) t0_2.b(searchQuery,
                new IxdaTixSearchFunction(this));
        this.previewResults = (g0_2) t0_2.b(selectedOptions,
                new IxdaTixPreviewFunction(this));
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
