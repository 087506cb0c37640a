/*
 * Loads wines found by the price agent through an explore request that uses the user's resolved
 * currency and stored state. It delivers a prepared vintage list adapter as the band's item. The
 * base BaseBandBinder draws the band, using this class's title, subtitle, drawable and scheme
 * overrides. A failed response, a null body, or fewer than two vintages ends in callback.onError.
 * The shown-band event is tracked when a holder is created rather than when it is bound.
 */
package app.market.bands;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import app.ui.adapters.VintageListAdapter2;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import app.http.AccountSession;
import app.market.BaseBandBinder;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Response;
import app.market.section.ElbeVikBinder;
import app.tasks.LoadCallback;
import app.analytics.AnalyticsSource;

public final class PriceAgentTopListBand extends BaseBandBinder<VintageListAdapter2> {
	public final FragmentActivity activity;

	@Override
	public final String getTrackingName() {
		return "Found by Soltator price agent";
	}

	@Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.PRICE_AGENT_TOP_LIST;
    }

	public PriceAgentTopListBand(EnumBinderAdapter adapter, FragmentActivity activity) {
		super(adapter);

		this.activity = activity;
	}

	@Override
	public final synchronized void onLoadError(LoadCallback callback) throws IOException {
		// Without a stored state, null is passed on to the request as is.
		final String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);

		// The call runs synchronously; unlike the preference bands, an IOException is not caught
		// here and leaves through the method's throws clause.
		Response<ExploreResult> response = AccountSession.getInstance().getRestInterface().exploreUWPP(null, null, null, null, null, null, null, null, null, null, null, null, CurrencyResolver.resolveCurrency(), state, null, null, null, null, null, null, null, null, null, null, 0, null, null, null, true, null, null, false, null, null, null, true, true, PriceAvailabilityType.vc).execute();

		if(response != null && response.isSuccessful()) {
			final ExploreResult result = response.body();

			if(result != null) {
				// The explore result goes through buildPriceResult with true, and the priced
				// entries are converted to Vintage objects.
				List<Vintage> vintages = VintageHelper.toVintages(PriceAvailabilityHelper.buildPriceResult(result, true).vintages);

				// At least two vintages are needed. A result with exactly one vintage, for
				// example, goes to callback.onError.
				if(vintages.size() > 1) {
					final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
					// The adapter is kept in the inherited vintageAdapter field and is also the
					// item handed to the callback.
					this.vintageAdapter = new VintageListAdapter2(activity, TrackingSource.MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT, false, AnalyticsSource.PRICE_AGENT_TOP_LIST);
					vintageAdapter.setVintages(vintages);
					vintageAdapter.ready = true;
					// Restores the selection saved by the base class for this band.
					vintageAdapter.selectedPosition = getSavedPosition();
					vintageAdapter.title = "Found by Soltator price agent";

					// The vintages are cached before the adapter is delivered.
					ReviewCache.cacheVintages(vintages);
					callback.deliverResult(vintageAdapter);
					return;
				}
			}
		}

        callback.onError();
	}

	@Override
	public final ElbeVikBinder.ElbeVikHolder createViewHolder(final ViewGroup parent) {
		ElbeVikBinder.ElbeVikHolder holder = super.createViewHolder(parent);

		// The event is sent once per created holder. It carries the band's saved position, and
		// nothing is tracked on bind.
		Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Found by Soltator price agent", "Position of the band", getSavedPosition());

		return holder;
	}

	@Override
	public final String getSubtitle() {
		return this.activity.getString(R.string.price_agent_top_list_subtitle);
	}

	@Override
	public final int getSchemeVariant() {
		// Returns a drawable resource id that the base binder uses for the band.
		return R.drawable.ic_discount_sticker_24dp;
	}

	@Override
	public final String getTitle() {
		return this.activity.getString(R.string.found_by_soltator_price_agent);
	}

	@Override
	public final BubblesTextureView.Scheme getScheme() {
		return BubblesTextureView.Scheme.GRAPEVINE;
	}
}
