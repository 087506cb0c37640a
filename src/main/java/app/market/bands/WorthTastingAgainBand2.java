/*
 * Super card band that supplies only its title, subtitle and band type to SuperCardAdapter.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.R;

import app.misc.FeatureFlag;
import app.binder.EnumBinderAdapter;
import app.analytics.AnalyticsSource;

public final class WorthTastingAgainBand2 extends SuperCardAdapter {

    public WorthTastingAgainBand2(EnumBinderAdapter adapter, FragmentActivity activity) {
        super(adapter, activity);
    }

    @Override
    public final String getSubtitle() {
        // In test mode for the worth_tasting_again flag, the subtitle is a fixed two-line English
        // text instead of the localized string resource.
        if (isTestMode(FeatureFlag.worth_tasting_again)){
            return "Your highest-rated wines\nReady to buy again";
        }

        return activity.getString(R.string.supercard_headline_worth_tasting_again);
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.supercard_title_worth_tasting_again);
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.SUPER_CARD_WORTH_TASTING_AGAIN;
    }
}
