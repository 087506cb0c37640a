/*
 * Super card band that only sets its analytics source and takes its title and headline from string
 * resources; loading and binding come from SuperCardAdapter.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.R;

import app.binder.EnumBinderAdapter;
import app.analytics.AnalyticsSource;

public final class BestSoltatorDealBand extends SuperCardAdapter {
    public BestSoltatorDealBand(EnumBinderAdapter bandAdapter, FragmentActivity activity) {
        super(bandAdapter, activity);
    }

    @Override
    public final AnalyticsSource getBandType() { return AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL; }

    /**
     * The headline string serves as the subtitle.
     */
    @Override
    public final String getSubtitle() {
        return activity.getString(R.string.supercard_headline_best_soltator_deal);
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.supercard_title_best_soltator_deal);
    }
}
