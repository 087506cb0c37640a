/*
 * Renders a merchandising campaign as a band with a background image, a foreground image and a
 * nested list of wines. bindViewHolder loads both images with Picasso. Only when the campaign has
 * loaded vintages does it build a VintageListAdapter2 for the nested RecyclerView, restore its
 * selected position, hand the vintages to ReviewCache and log the band as shown. The class defines
 * no onLoadError, so the campaigns and their vintages must already be on the items it binds.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import app.market.BaseBandAdapter;
import app.misc.TrackingSource;
import app.ui.adapters.VintageListAdapter2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ExploreBandCard extends BaseBandAdapter {
    public final FragmentActivity activity;

    public ExploreBandCard(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter);
        this.activity = activity;
    }

    public static final class ExploreBandHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final RecyclerView wines;

        public ExploreBandHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.background);
            foreground = (ImageView) itemView.findViewById(R.id.foreground);
            wines = (RecyclerView) itemView.findViewById(R.id.wines);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_band, parent, false);
        return new ExploreBandHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ExploreBandHolder exploreBandHolder = (ExploreBandHolder) holder;
        final MerchandizingCampaign campaign = (MerchandizingCampaign) getItem(position);

        // fit sizes the image to the view once it is laid out and centerCrop fills it by cropping;
        // Picasso needs a target size like this for centerCrop.
        RequestCreator backgroundRequest = Picasso.get().load(campaign.cardBackgroundImage);
        backgroundRequest.fit();
        backgroundRequest.centerCrop();
        backgroundRequest.into(exploreBandHolder.background, null);
        RequestCreator foregroundRequest = Picasso.get().load(campaign.cardForegroundImage);
        foregroundRequest.fit();
        foregroundRequest.centerCrop();
        foregroundRequest.into(exploreBandHolder.foreground, null);
        // When loadedVintages is null the nested list keeps whatever adapter it already had and no
        // shown event is logged.
        if (campaign.loadedVintages != null) {
            // A key and value pair, "Id" and the campaign id, given to the adapter and, as the
            // vararg array itself, to logBandShown.
            Serializable[] props = {"Id", campaign.config.campaignId};
            VintageListAdapter2 adapter = new VintageListAdapter2(activity,
                    Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                    TrackingSource.MERCH_WINE_BAND, false, null, props,
                    "merch-wine-band-" + campaign.config.campaignId, AnalyticsSource.EXPLORE);

            adapter.bandName = ExploreBandCard.this.getTrackingName();
            adapter.setItems(campaign.loadedVintages);
            // Restores the saved position so a rebound band keeps the same selection.
            adapter.selectedPosition = getSavedPosition();
            adapter.inBand = true;
            // The vintages go to ReviewCache together with the adapter before the adapter is
            // attached to the list.
            ReviewCache.load(adapter, campaign.loadedVintages);
            exploreBandHolder.wines.setAdapter(adapter);

            logBandShown(getSavedPosition(), (Object[]) props);
        }
    }

    @Override
    public final String getTrackingName() {
        return "Merchandizing wine band";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.EXPLORE;
    }
}
