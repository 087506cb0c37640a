package app.profile;

import com.soltator.fragments.ShopAlternativeBottomSheetFragment;
import com.soltator.restmanager.vivinomodels.MatchedVintage;

import java.util.Collections;

import app.analytics.event.Analytics;

/**
 * The shop alternatives sheet's rows: a tap on a wine or on its learn-more button is tracked with
 * the row's position, then the wine's page opens.
 */
public final class AlternativeWineListener implements ShopAlternativeBottomSheetFragment.VintageAdapter.AlternativeListener {
    public final ShopAlternativeBottomSheetFragment fragment;

    public AlternativeWineListener(ShopAlternativeBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(MatchedVintage matchedVintage, int position) {
        fragment.trackVintageEvents(Collections.singletonList(matchedVintage), Analytics.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION, "Wine", position);
        fragment.openVintageDetails(matchedVintage);
    }

    @Override
    public void onLearnMoreClicked(MatchedVintage matchedVintage, int position) {
        fragment.trackVintageEvents(Collections.singletonList(matchedVintage), Analytics.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION, "Learn more", position);
        fragment.openVintageDetails(matchedVintage);
    }
}
