/*
 * Opens the mixed case screen for one merchandizing campaign when its card or button is tapped.
 * DebouncedOnClickListener routes taps to onSingleClick. That method records the smart-order tap
 * and a market action band event, then starts MixedCaseActivity with the campaign's loaded case.
 * The presenter supplies both the analytics object and the activity used to launch the screen.
 */
package app.market.bands;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.misc.SmartOrderManager;
import text.ColorBuilder;

public final class MixedCaseClickListener extends DebouncedOnClickListener {
    public final MerchMixedCasePresenter presenter;
    public final MerchandizingCampaign campaign;

    public MixedCaseClickListener(MerchMixedCasePresenter merchMixedCasePresenter, MerchandizingCampaign merchandizingCampaign) {
        super();
        this.presenter = merchMixedCasePresenter;
        this.campaign = merchandizingCampaign;
    }

    @Override
    public final void onSingleClick(View view) {
        SmartOrderManager.SmartOrderAction.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.apply(AnalyticsSource.MERCHANDIZING_MIXED_CASE, this.presenter.analytics);
        Analytics instance = Analytics.getInstance();
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        // Keys and values alternate in three pairs: band type, action and campaign id.
        Serializable[] objArr = new Serializable[6];
        objArr[0] = "Band type";
        objArr[1] = "Merchandizing mixed case";
        objArr[2] = "Action";
        objArr[3] = "Open";
        objArr[4] = "Id";
        objArr[5] = this.campaign.config.campaignId;
        instance.log(analyticsEvent, objArr);
        Intent intent = new Intent(this.presenter.activity, MixedCaseActivity.class);
        // The source extra is built through ColorBuilder from the "merch-mixed-case-" prefix and
        // the campaign id. The other extras carry the case object the presenter already loaded and
        // the card's background URL, which may be empty.
        intent.putExtra("source", ColorBuilder.of("merch-mixed-case-").append(this.campaign.config.campaignId).toString());
        intent.putExtra("mixed_case", this.campaign.loadedMixedCase);
        intent.putExtra("mixed_case_background", this.campaign.cardBackgroundImage);
        intent.putExtra("mixed_case_source", "merch-mixed-case");
        this.presenter.activity.startActivity(intent);
    }
}
