package app.misc;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageRanking;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The highlights of a vintage on the wine page: where it ranks among all wines, the wines of its
 * region and the wines of its winery.
 */
public final class HighlightItem {
    /** A ranking counts as a highlight when the vintage is in the top tenth of its list. */
    public static final int TOP_SHARE_PERCENT = 10;

    /** One highlight: an icon, a title and the ranking under it. */
    public static final class Entry {
        public final int iconRes;
        public final String title;
        public final String subtitle;

        public Entry(int iconRes, String title, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /** A highlight made of friends' reviews of the vintage. */
    public static final class ReviewItem {
        public final List<Review> reviews;

        public ReviewItem(List<Review> reviews) {
            this.reviews = reviews;
        }
    }

    private HighlightItem() {
    }

    /**
     * The highlights of the vintage from its stored ranking, best first. The region is named when
     * it is given, else taken from the vintage.
     */
    public static List<Entry> build(Resources resources, Vintage vintage, String regionName) {
        List<Entry> entries = new ArrayList<>();
        VintageRanking ranking = vintage.getVintageRanking();
        if (ranking == null) {
            return entries;
        }
        add(entries, resources, ranking.getGlobal(), R.string.highlights_top_rated_global, "");
        String region = regionName != null ? regionName : VintageHelper.getRegionName(vintage);
        add(entries, resources, ranking.getRegion(), R.string.highlights_top_rated, region != null ? region : "");
        String winery = VintageHelper.getWineryName(vintage);
        add(entries, resources, ranking.getWinery(), R.string.highlights_top_rated_winery, winery != null ? winery : "");
        return entries;
    }

    private static void add(List<Entry> entries, Resources resources, RankingItem item, int titleRes, String place) {
        if (item == null || item.total <= 0 || item.rank <= 0 || item.rank * 100 > item.total * TOP_SHARE_PERCENT) {
            return;
        }
        entries.add(new Entry(R.drawable.ic_badge_toprated_28dp, resources.getString(titleRes, Math.max(1, Math.round(100f * item.rank / item.total)), place), item.rank + " / " + item.total));
    }

    /** Shows a highlight in its views; the subtitle view shows the ranking when it is a text view. */
    public static void bind(Activity activity, Entry entry, ImageView icon, TextView title, View subtitle) {
        icon.setImageResource(entry.iconRes);
        title.setText(entry.title);
        if (subtitle instanceof TextView) {
            ((TextView) subtitle).setText(entry.subtitle);
        }
    }
}
