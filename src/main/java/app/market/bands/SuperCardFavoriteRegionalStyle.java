/*
 * Super card with a fixed localized title and a subtitle that names the wine style from the first
 * item's metadata.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.R;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.misc.FeatureFlag;

public final class SuperCardFavoriteRegionalStyle extends SuperCardAdapter {
    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.SUPER_CARD_FAVORITE_REGIONAL_STYLE;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.supercard_title_favourite_regional_style);
    }

    @Override
    public final String getSubtitle() {
        // Only item 0 is read; when its metadata or style is missing, the subtitle is empty.
        SuperCardItem item = (SuperCardItem) getItem(0);
        if (item.metadata == null || item.metadata.wine_style == null) {
            return "";
        } else if (isTestMode(FeatureFlag.favorite_regional_style)) {
            return String.format("More of what you like\nTop rated %s", item.metadata.wine_style.getName());
        }
        return activity.getString(R.string.supercard_headline_favourite_regional_style, item.metadata.wine_style.getName());
    }

    public SuperCardFavoriteRegionalStyle(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter, activity);
    }
}
