/*
 * Super card whose title and subtitle are fixed localized strings from the supercard
 * ml_recommendation resources, reported under the SUPER_CARD_ML_RECOMMENDATION band type.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.R;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;

public final class SuperCardMlRecommendation extends SuperCardAdapter {
    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.SUPER_CARD_ML_RECOMMENDATION;
    }

    @Override
    public final String getSubtitle() {
        return activity.getString(R.string.supercard_headline_ml_recommendation);
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.supercard_title_ml_recommendation);
    }

    public SuperCardMlRecommendation(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter, activity);
    }
}
