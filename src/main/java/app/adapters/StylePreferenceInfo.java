/*
 * Supplies titles and subtitles for the style taste tabs, mapping TasteTab ordinals to string
 * resources. The "tried" subtitle queries the current user's rated-style counts. hasRankedStyles
 * counts the user's style rows directly in SQLite.
 */
package app.adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.database.AppDatabaseHelper;
import app.market.section.WinePreferenceQueries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

public final class StylePreferenceInfo extends TastingTabsAdapter {
    public final Context appContext;

    public StylePreferenceInfo(FragmentActivity activity) {
        super(activity, ObjectTypeId.STYLE);
        this.appContext = activity.getBaseContext();
    }

    /**
     * Counts the user's style rows that are ranked 10 or better, or that are at level 4. The LEFT
     * JOIN keeps rows without a ranking, so level 4 alone can qualify. The user id is appended to
     * the end of the SQL text.
     */
    public static boolean hasRankedStyles() {
        String queryString = android.support.v4.media.b_2.f("SELECT count(*) FROM USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) AND UWS.USER_ID = ",
                CoreApplication.getCurrentUserId());
        SQLiteDatabase db = AppDatabaseHelper.getInstance().database;
        long count = DatabaseUtils.longForQuery(db, queryString, null);
        // Any matching row makes this true.
        return count > 0;
    }

    @Override
    public final String getTabTitle(TastingTabsAdapter.TasteTab tab) {
        int ordinal = tab.ordinal();
        int stringResId;
        // Ordinal 1 maps to tried, 2 to like and 3 to not for you; any other ordinal, 0 included,
        // maps to achievements.
        if (ordinal == 1) {
            stringResId = R.string.styles_you_tried;
        } else if (ordinal == 2) {
            stringResId = R.string.styles_you_like;
        } else if (ordinal != 3) {
            stringResId = R.string.your_achievements;
        } else {
            stringResId = R.string.not_for_you;
        }
        return appContext.getString(stringResId);
    }

    @Override
    public final String getTabSubtitle(TastingTabsAdapter.TasteTab tab) {
        int ordinal = tab.ordinal();
        if (ordinal == 1) {
            // Only the tried tab runs this query, on each call; its two counts fill the subtitle's
            // placeholders.
            Pair counts = WinePreferenceQueries.countRatedStyles(CoreApplication.getCurrentUserId());
            return appContext.getString(R.string.styles_you_tried_sub, counts.first, counts.second);
        } else if (ordinal == 2) {
            return appContext.getString(R.string.you_like_sub);
        } else if (ordinal != 3) {
            return appContext.getString(R.string.your_achievements_sub);
        } else {
            return appContext.getString(R.string.styles_not_for_you_sub);
        }
    }
}
