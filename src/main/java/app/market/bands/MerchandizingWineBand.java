/*
 * Binds a merchandizing campaign card. Each bind takes the campaign at the given index from the
 * base adapter and loads its background and foreground images into the holder's two image views.
 * When the campaign carries loaded vintages, the bind also builds a fresh vintage list adapter for
 * the nested wines list. The saved position from the base class does two jobs: it restores the
 * list's selected position, and it is the position reported with the shown-band event.
 */
package app.market.bands;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import app.ui.adapters.VintageListAdapter2;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.market.BaseBandAdapter;
import app.misc.TrackingSource;
import text.ColorBuilder;
import app.analytics.AnalyticsSource;

public final class MerchandizingWineBand extends BaseBandAdapter {
	/**
	 * Kept to build a new vintage list adapter on every bind that has vintages.
	 */
	public final FragmentActivity activity;

	@Override
	public final String getTrackingName() {
		return "Merchandizing wine band";
	}

	@Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.VINTAGE_LIST;
    }

	public MerchandizingWineBand(EnumBinderAdapter adapter, FragmentActivity activity) {
		super(adapter);

		this.activity = activity;
	}

	@Override
	public final void bindViewHolder(RecyclerView.ViewHolder holder, int configuredIndex) {
		final MerchandizingWineBandHolder h = (MerchandizingWineBandHolder) holder;
		final MerchandizingCampaign marketPriceCampaign = (MerchandizingCampaign) getItem(configuredIndex);

		// Both images use the same request steps (fit, then centerCrop, then into) with a null
		// callback, so nothing runs when loading completes.
		final ImageRequest backgroundRequest = ImageLoader.getInstance().load(marketPriceCampaign.cardBackgroundImage);
		backgroundRequest.fit();
		backgroundRequest.centerCrop();
		backgroundRequest.into(h.backgroundView, null);

		final ImageRequest foregroundRequest = ImageLoader.getInstance().load(marketPriceCampaign.cardForegroundImage);
		foregroundRequest.fit();
		foregroundRequest.centerCrop();
		foregroundRequest.into(h.foregroundView, null);

		// Without loaded vintages, only the images are bound. The list's adapter is cleared,
		// and the band is not logged as shown.
		if(marketPriceCampaign.loadedVintages != null) {
			// One array feeds both the list adapter's analytics and logBandShown, so both report
			// the same campaign id under the key "Id".
			Serializable[] customAnalytics = {"Id", marketPriceCampaign.config.campaignId};

			// The last string is a key built from the "merch-wine-band-" prefix and the campaign
			// id, so each campaign gets its own key.
			VintageListAdapter2 adapter = new VintageListAdapter2(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, TrackingSource.MERCH_WINE_BAND, false, null, customAnalytics,
                ColorBuilder.create("merch-wine-band-").append(marketPriceCampaign.config.campaignId).toString(), getBandType());
			adapter.title = "Merchandizing wine band";
			adapter.setVintages(marketPriceCampaign.loadedVintages);
			// Restores the selection saved by the base class, so a rebound card shows the same
			// wine as before.
			adapter.selectedPosition = getSavedPosition();
			adapter.ready = true;

			// The vintages are cached against this adapter before it is attached to the view.
			ReviewCache.cacheAdapterVintages(adapter, marketPriceCampaign.loadedVintages);
			h.winesView.setAdapter(adapter);

            logBandShown(getSavedPosition(), customAnalytics);
		} else {
			// Detaches the list a recycled holder may still hold, so a campaign without vintages
			// never shows another campaign's wines.
			h.winesView.setAdapter(null);
		}
	}

	@Override
	public final RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        return new MerchandizingWineBandHolder(inflateCard(R.layout.explore_band, parent));
	}

	public static final class MerchandizingWineBandHolder extends RecyclerView.ViewHolder {
		public final ImageView backgroundView;
		public final ImageView foregroundView;
		public final RecyclerView winesView;

		public MerchandizingWineBandHolder(View view) {
			super(view);

			this.backgroundView = (ImageView) view.findViewById(R.id.background);
			this.foregroundView = (ImageView) view.findViewById(R.id.foreground);
			this.winesView = (RecyclerView) view.findViewById(R.id.wines);
		}
	}
}
