/*
 * Shows a card where the user can subscribe to offers by email. One SubscribeDealsSection is
 * shared by the band, and its inputs, button, text and icons are wired to each holder as it is
 * created. Loading yields a placeholder item only when email notifications are off and reports an
 * error otherwise. Binding plays the envelope animation only once, guarded by the section's
 * isSubscribed flag.
 */
package app.market.bands;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import java.io.IOException;

import app.binder.EnumBinderAdapter;
import app.market.BaseBandAdapter;
import app.misc.SubscribeDealsSection;
import app.tasks.LoadCallback;
import app.analytics.AnalyticsSource;

public final class OffersSubscribeBand extends BaseBandAdapter {
	public final SubscribeDealsSection subscribe = new SubscribeDealsSection("Offer-subscribe-shop");

	public OffersSubscribeBand(EnumBinderAdapter adapter) {
		super(adapter);
	}

	@Override
	public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        if (subscribe.isEmailNotificationOff(null)) {
            // The delivered object is only a marker that the band has content; bindViewHolder
            // never reads the item.
            callback.deliverResult(new Object());
		}
        else {
            callback.onError();
        }
	}

	@Override
	public final void bindViewHolder(RecyclerView.ViewHolder holder, int configuredIndex) {
        final SubscribeDealsSection.SubscribeViewHolder h = (SubscribeDealsSection.SubscribeViewHolder) holder;

		if(!subscribe.isSubscribed) {
			// The flag is set before animating, so every later bind skips the animation.
			subscribe.isSubscribed = true;
			subscribe.animateEnvelope(h.offerIcon, h.dingIcon);
		}

        logBandShown(getSavedPosition());
	}

	@Override
	public final RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
		View view = inflateCard(R.layout.band_offers_subscribe, parent);

        final SubscribeDealsSection.SubscribeViewHolder h = new SubscribeDealsSection.SubscribeViewHolder(view);

		// Wiring happens once per created holder, not per bind, because it does not depend on any
		// item.
		subscribe.setupInput(h.emailInput, h.subscribeButton, h.confirmationText, h.offerIcon, h.dingIcon);

		return h;
	}

	@Override
	public final String getTrackingName() {
		return "offers";
	}

	@Override
	public final AnalyticsSource getBandType() {
		return AnalyticsSource.OFFERS_SUBSCRIBE;
	}

}
