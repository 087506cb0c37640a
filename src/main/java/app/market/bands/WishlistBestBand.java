/*
 * Super card band for the best wines from the wish list, supplying its title, analytics source and
 * subtitle.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import app.binder.EnumBinderAdapter;
import app.misc.FeatureFlag;

import app.analytics.AnalyticsSource;

import com.soltator.elbevik.R;

public final class WishlistBestBand extends SuperCardAdapter {

    public WishlistBestBand(EnumBinderAdapter enumBinderAdapter, FragmentActivity mActivity) {
        super(enumBinderAdapter, mActivity);
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.supercard_title_best_from_your_wish_list);
    }

    @Override
    public final String getSubtitle() {
        // In test mode for this feature flag the subtitle is a fixed two-line English text instead
        // of the resource string.
        if(isTestMode(FeatureFlag.best_from_your_wish_list)) {
            return "From your wishlist\nBuy now while it's in stock";
        } else {
            return activity.getString(R.string.supercard_headline_best_from_your_wish_list);
        }
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST;
    }
}
