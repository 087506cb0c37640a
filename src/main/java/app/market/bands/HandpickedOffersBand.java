/*
 * Band that hands the loading and layout of hand-picked offers to a single
 * HandPickedOffersSection. The constructor configures the section, and createViewHolder binds it
 * to each new holder. onLoadError asks it for offers and forwards the resulting
 * ExploreResultsAdapter to the callback. onBindViewHolder attaches that adapter to the holder's
 * wine list.
 */
package app.market.bands;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.adapters.ExploreResultsAdapter;
import app.tasks.LoadCallback;
import app.market.BaseBandAdapter;
import app.market.section.HandPickedOffersSection;
import app.binder.EnumBinderAdapter;
import app.analytics.AnalyticsSource;

public final class HandpickedOffersBand extends BaseBandAdapter {

    /**
     * Shared by every holder this band creates and by each load.
     */
    public HandPickedOffersSection offers;

    public HandpickedOffersBand(EnumBinderAdapter adapter, FragmentActivity activity) {
        super(adapter);

        // One section per band instance; its scroll token is this class's simple name.
        offers = new HandPickedOffersSection();
        offers.scrollToken = HandpickedOffersBand.class.getSimpleName();
        offers.activity = activity;
    }

    @Override
    public final synchronized void onLoadError(final LoadCallback callback) throws IOException {
        // Position and data source are set before the fetch starts, so the section has them while
        // fetching.
        offers.position = getSavedPosition();
        offers.dataSource = AnalyticsSource.HANDPICKED_SOLTATOR_OFFERS;
        // Both outcomes are relayed unchanged to the band's callback; the thread they run on
        // depends on the section.
        offers.fetchCountryManager(new HandPickedOffersSection.OffersCallback() {
            @Override
            public void onOffersLoaded(ExploreResultsAdapter adapter) {
                callback.deliverResult(adapter);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HandPickedOffersSection.HandPickedViewHolder handpickedViewHolder = (HandPickedOffersSection.HandPickedViewHolder) holder;
        // The item is the ExploreResultsAdapter delivered by onLoadError; any other item type
        // throws ClassCastException.
        ExploreResultsAdapter adapter = (ExploreResultsAdapter) getItem(position);
        handpickedViewHolder.winesList.setAdapter(adapter);
        logBandShown(getSavedPosition());
    }

    @Override
    public final String getTrackingName() {
        return "Promo offers";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.HANDPICKED_SOLTATOR_OFFERS;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Each new holder is bound to the same section right after inflation.
        HandPickedOffersSection.HandPickedViewHolder holder = new HandPickedOffersSection.HandPickedViewHolder(inflateCard(R.layout.handpicked_soltator_offers_binder, parent));
        offers.bindSection(holder);
        return holder;
    }
}
