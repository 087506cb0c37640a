package app.market.bands;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.analytics.event.Analytics;

import network.NetworkUtils;

/**
 * Logs the click with the campaign fields and band position, then opens the deeplink with
 * ACTION_VIEW through the band's context. BazookaBand attaches this only when deeplink is
 * non-null; a link that no installed app opens is left alone.
 */
public final class CampaignClickListener implements View.OnClickListener {
    public final MerchandizingCampaign campaign;
    public final BazookaBand band;
    public final int position;

    @Override
    public final void onClick(View v) {
        Analytics.getAnalytics().logEvent(
                Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Message", campaign.headline,
                "Campaign type", campaign.cmsCampaignType,
                "Campaign ID", campaign.cmsContentId,
                "Campaign Name", campaign.cmsCampaignName,
                "action", "click",
                "Band type", "Bazooka",
                "Position of the band", position);
        Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.deeplink));
        NetworkUtils.startActivitySafely(band.context, openIntent);
    }

    public CampaignClickListener(BazookaBand band, MerchandizingCampaign campaign, int position) {
        this.band = band;
        this.campaign = campaign;
        this.position = position;
    }
}
