/*
 * One click handler serves two adapters, and its three untyped fields mean different things
 * depending on type. With type 0 it adds the vintage to the cart from a vintage list row. With any
 * other type it opens the signals screen for the vintage from an explore result, using a
 * shared-element image transition. Callers must pass objects that match the type, or the casts in
 * onClick throw.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import holders.VintageViewHolder;
import app.misc.AddToCartRequest;
import app.ui.RefreshCallback;
import app.ui.WineRowHolder;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.SignalsActivity;

import java.io.Serializable;

public final class VintageClickListener implements View.OnClickListener {
	/**
	 * Type 0: the WineRowHolder. Otherwise: the String sent as the "UUID" extra.
	 */
	public final Object object;
	public final Vintage vintage;
	/**
	 * Type 0: the row's PriceAvailability, which may be null. Otherwise: the VintageViewHolder
	 * whose wine image is the shared element.
	 */
	public final Object extra;

	public final RecyclerView.Adapter adapter;
	// 0: VintageListAdapter
	// anything else: ExploreResultsAdapter
	public final int type;

	public VintageClickListener(RecyclerView.Adapter adapter, Vintage vintage, Object object, Object extra, int type) {
		this.type = type;
		this.adapter = adapter;
		this.vintage = vintage;
		this.object = object;
		this.extra = extra;
	}

	@Override
	public void onClick(View view) {

		switch (type) {
			case 0:
				VintageListAdapter vintageListAdapter = (VintageListAdapter) adapter;
				WineRowHolder viewHolder = (WineRowHolder) object;
				PriceAvailability availability = (PriceAvailability) extra;

				AddToCartRequest request = new AddToCartRequest(vintageListAdapter.activity);

				request.setVintageId(vintage.getId());
				// Hands the request the bottle image view along with the vintage id and the
				// tracking source.
				request.imageView = viewHolder.bottleImage;
				request.trackingSource = vintageListAdapter.clickHandler;

				// The market price id is set only when the availability carries one. Otherwise the
				// request goes out without it.
				if(availability != null && availability.getMarket_price_id() != null) {
					request.marketPriceId = availability.getMarket_price_id();
				}

				request.execute();

				// The tracker is notified after the request has been started.
				vintageListAdapter.vintageTracker.onId(vintage.getId());

				break;
			default:
				ExploreResultsAdapter exploreResultsAdapter = (ExploreResultsAdapter) adapter;
				String uuid = (String) object;
				VintageViewHolder vintageViewHolder = (VintageViewHolder) extra;


				Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
						new Serializable[]{"Band type", "Supercard", "Action", "Signal-request"});
				Intent intent = new Intent(exploreResultsAdapter.activity, SignalsActivity.class);
				intent.putExtra("VINTAGE_ID", vintage.getId());
				intent.putExtra("wine_id", vintage.getWine_id());
				// price_id is added only when the map holds this vintage id. The lookup then reads
				// the id of the stored entry.
				if (exploreResultsAdapter.priceAvailabilities != null
						&& exploreResultsAdapter.priceAvailabilities.containsKey(vintage.getId())) {
					intent.putExtra("price_id",
							exploreResultsAdapter.priceAvailabilities.get(vintage.getId(), null).id);
				}
				intent.putExtra("UUID", uuid);
				intent.putExtra("BAND_TYPE", "Supercard");
				// The transition name comes from a string resource, and the target screen must use
				// the same name for the image to animate.
				ActivityOptionsCompat support = ActivityOptionsCompat.makeSceneTransitionAnimation(
						exploreResultsAdapter.activity,
						vintageViewHolder.wineImage,
						exploreResultsAdapter.activity.getString(R.string.shared_element_wineimage));

				// Request code 9001 identifies this launch when its result comes back to the
				// activity.
				exploreResultsAdapter.activity.startActivityForResult(intent, 9001, support.toBundle());

				// The refresh is requested right after launch, not when the result arrives.
				if (exploreResultsAdapter.activity instanceof RefreshCallback) {
					RefreshCallback refreshCallback = (RefreshCallback) exploreResultsAdapter.activity;
					refreshCallback.refresh();
				}
				break;
		}


	}
}
