/*
 * Supplies titles and subtitles for the region taste tabs, chosen by the ordinal of the TasteTab.
 * The "tried" tab's subtitle queries the current user's rated-region counts each time it is
 * requested.
 */
package app.adapters;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.market.section.WinePreferenceQueries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

public final class RegionPreferenceInfo extends TastingTabsAdapter {
    public final Context appContext;

    public RegionPreferenceInfo(FragmentActivity activity) {
        super(activity, ObjectTypeId.REGION);
        this.appContext = activity.getBaseContext();
    }

    @Override
    public final String getTabTitle(TastingTabsAdapter.TasteTab tab) {
        int ordinal = tab.ordinal();
        if (ordinal != 2) {
            // Ordinal 3 maps to "not for you", and every ordinal other than 2 and 3 maps to
            // "regions you tried".
            int stringResId = ordinal != 3 ? R.string.regions_you_tried : R.string.not_for_you;
            return appContext.getString(stringResId);
        }
        return appContext.getString(R.string.regions_you_like);
    }

    @Override
    public final String getTabSubtitle(TastingTabsAdapter.TasteTab tab) {
        int ordinal = tab.ordinal();
        if (ordinal == 2) {
            return appContext.getString(R.string.you_like_sub);
        } else if (ordinal == 3) {
            return appContext.getString(R.string.regions_not_for_you_sub);
        } else {
            // The query runs for every ordinal except 2 and 3. Its two counts fill the two
            // placeholders of the subtitle string.
            Pair counts = WinePreferenceQueries.countRatedRegions(CoreApplication.getCurrentUserId());
            return appContext.getString(R.string.regions_you_tried_sub, counts.first, counts.second);
        }
    }
}
