package app.search2;

import android.app.Activity;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;

/**
 * A search suggestion for a grape or a regional style: "learn more" opens the grape's page, or
 * else the style's.
 */
public final class SearchSuggestion {
    public final Activity activity;
    public final Grape grape;
    public final WineStyle wineStyle;

    public SearchSuggestion(Activity activity, Grape grape, WineStyle wineStyle) {
        this.activity = activity;
        this.grape = grape;
        this.wineStyle = wineStyle;
    }
}
