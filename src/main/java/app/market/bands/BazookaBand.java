/*
 * Binds one merchandizing campaign card. Picasso loads the background and foreground images, the
 * headline is shown as HTML in an optional color, and a tap opens the campaign deeplink through
 * CampaignClickListener. Every bind also logs the band as shown, with the campaign's type, id,
 * name and headline.
 */
package app.market.bands;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.market.BaseBandAdapter;
import app.binder.EnumBinderAdapter;
import app.analytics.AnalyticsSource;

/**
 * Market band showing a merchandizing campaign.
 */
public final class BazookaBand extends BaseBandAdapter {
    /**
     * Used by CampaignClickListener to start the deeplink activity.
     */
    public final Context context;

    /**
     * Looks up the three views once, so binding only sets their content.
     */
    public static final class BazookaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView backgroundImage;
        public final ImageView foregroundImage;
        public final TextView messageText;

        public BazookaViewHolder(View root) {
            super(root);
            backgroundImage = (ImageView) root.findViewById(R.id.background);
            foregroundImage = (ImageView) root.findViewById(R.id.foreground);
            messageText = (TextView) root.findViewById(R.id.message);
        }
    }

    public BazookaBand(EnumBinderAdapter band, Context context) {
        super(band);
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new BazookaViewHolder(inflateCard(R.layout.market_bazooka_intro, parent));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        BazookaViewHolder holder = (BazookaViewHolder) holder2;
        MerchandizingCampaign campaign = (MerchandizingCampaign) getItem(position);
        // Color.parseColor throws on an unparsable value; the exception is swallowed and the text
        // keeps whatever color the reused view already had.
        if (!TextUtils.isEmpty(campaign.headlineColor)) {
            try {
                holder.messageText.setTextColor(Color.parseColor(campaign.headlineColor));
            } catch (Exception e) { }
        }
        Picasso.get().load(campaign.cardBackgroundImage).into(holder.backgroundImage, null);
        Picasso.get().load(campaign.cardForegroundImage).into(holder.foregroundImage, null);
        // Visibility is set in both branches because holders are reused for other campaigns.
        if (TextUtils.isEmpty(campaign.headline)) {
            holder.messageText.setVisibility(View.GONE);
        } else {
            holder.messageText.setText(Html.fromHtml(campaign.headline));
            holder.messageText.setVisibility(View.VISIBLE);
        }
        // Clearing the listener stops a reused holder from opening a previous campaign's link when
        // this campaign has none.
        if (campaign.deeplink != null) {
            holder.itemView.setOnClickListener(new CampaignClickListener(this, campaign, position));
        } else {
            holder.itemView.setOnClickListener(null);
        }

        // log that the band was shown
        logBandShown(getSavedPosition(),
                "Campaign type", campaign.cmsCampaignType,
                "Campaign ID", campaign.cmsContentId,
                "Campaign Name", campaign.cmsCampaignName,
                "Message", campaign.headline);
    }

    @Override
    public final String getTrackingName() {
        return "Bazooka";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.BAZOOKA;
    }
}
