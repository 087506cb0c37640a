/*
 * Records an analytics event each time another interesting-facts page is selected for a wine
 * style. On page selection it looks up the current user's UserWineStyle row for the wine's style.
 * It sends that row's ratings count, together with the count of earlier
 * WINE_STYLE_SWITCH_INTERESTING_FACTS events from the search tracker, as event properties. The
 * selected page index itself is not sent.
 */
package app.solbenor;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import services.ServiceLocator;
import app.misc.EventTracker;
import entrypoints.SearchTrackerProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WineStyleFactsPageListener implements ViewPager.OnPageChangeListener {
    public final WineStyleFragment fragment;

    @Override
    public final void onPageScrolled(int n, float n2, int n3) {
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
    }

    @Override
    public final void onPageSelected(int n) {
        Vintage vintage = fragment.vintage;
        long userId = CoreApplication.getCurrentUserId();
        // styleId is null when the vintage has no local wine or the wine has no style; the ratings
        // count then stays 0.
        Long styleId = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getStyle_id() : null;
        // The position parameter is reused to hold the ratings count, starting at 0 for a user
        // with no row for this style.
        n = 0;
        if (styleId != null) {
            QueryBuilder<UserWineStyle> queryBuilder = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder();
            WhereCondition whereCondition = UserWineStyleDao.Properties.User_id.eq(userId);
            WhereCondition whereCondition2 = UserWineStyleDao.Properties.Style_id.eq(styleId);
            queryBuilder.where(whereCondition, new WhereCondition[]{whereCondition2});
            // limit(1) keeps unique() to at most one row for this user and style.
            queryBuilder.limit(1);
            UserWineStyle userWineStyle = queryBuilder.unique();
            if (userWineStyle != null) {
                n = userWineStyle.getRatings_count();
            }
        }
        EventTracker tracker = ((SearchTrackerProvider) ServiceLocator.getEntryPoint(CoreApplication.instance, SearchTrackerProvider.class)).getTracker();
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_STYLE_SWITCH_INTERESTING_FACTS;
        Integer occurrences = tracker.getEventCount(event);
        // Properties follow the event as key-value pairs; a failure while tracking is logged so
        // that the page change is not interrupted.
        try {
            Analytics.instance().track(event, "winestyle", "", "winestyle_ratings", n, "parent", "solbenor", "Event occurences", occurrences);
        }
        catch (Exception exception) {
            Log.e("c1", "error", exception);
        }
    }

    public WineStyleFactsPageListener(WineStyleFragment wineStyleFragment) {
        this.fragment = wineStyleFragment;
    }
}
