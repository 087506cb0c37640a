/*
 * Wraps a HandPickedOffersSection as a band in the binder list. execute copies the band's mode
 * into the section's position and asks the section to load promo offers, turning the section's
 * callback into reportSuccess or reportError. On success the returned adapter is kept for
 * createViewHolder, which inflates the offers layout, attaches that adapter, lets the section bind
 * the holder and logs a band impression.
 */
package app.browse.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExploreResultsAdapter;
import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.binder.BinderAdapter;
import app.market.BaseBinder;
import app.market.section.HandPickedOffersSection;
import app.tasks.ResultListener;

import com.soltator.elbevik.R;

import java.io.IOException;

public final class HandpickedOffersBand extends BaseBinder {
    public HandPickedOffersSection offersLoader;
    public ExploreResultsAdapter offersAdapter;

    public HandpickedOffersBand(BinderAdapter binderAdapter, FragmentActivity activity, long marketId) {
        super(binderAdapter);
        offersLoader = new HandPickedOffersSection();
        // The section's scroll token is this class's simple name.
        offersLoader.scrollToken = HandpickedOffersBand.class.getSimpleName();
        offersLoader.activity = activity;
        offersLoader.filterId = marketId;
        this.activity = activity;
    }

    /**
     * Synchronized so that two execute calls on the same band run one at a time. The listener is
     * attached before the load starts, so a callback that arrives at once already has somewhere to
     * report.
     */
    @Override public final synchronized void execute(ResultListener listener) throws IOException {
        attachCallback(listener);
        offersLoader.position = this.getMode();
        offersLoader.loadPromoOffers(new HandPickedOffersSection.OffersCallback() {
            @Override public void onError() {
                reportError();
            }
            @Override public void onOffersLoaded(ExploreResultsAdapter adapter) {
                // The adapter is stored before reportSuccess, so a holder created in response to
                // that success sees it. A holder created before this point gets a null adapter.
                offersAdapter = adapter;
                reportSuccess();
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final HandPickedOffersSection.HandPickedViewHolder handPickedViewHolder = new HandPickedOffersSection.HandPickedViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.handpicked_soltator_offers_binder, parent, false));
        handPickedViewHolder.winesList.setAdapter(offersAdapter);
        offersLoader.bindSection(handPickedViewHolder);
        handPickedViewHolder.promosTitle.setText(com.soltator.elbevik.R.string.handpicked_soltator_offers);
        handPickedViewHolder.promosSubtitle.setVisibility(View.GONE);
        handPickedViewHolder.showAll.setText(R.string.more_offers_from_this_merchant);

        // getMode() is logged as the band's position, the same value handed to the section in
        // execute.
        Analytics.getInstance().log(AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Promo offers", "Position of the band", getMode());

        return handPickedViewHolder;
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final HandPickedOffersSection.HandPickedViewHolder handPickedViewHolder = (HandPickedOffersSection.HandPickedViewHolder) viewHolder;
        String scrollToken = offersLoader.scrollToken;
    }

}
