package app.explore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.R;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.filter.FilterTab;

import app.database.AppDatabaseHelper;

/**
 * The wine explorer's state in the wine list preferences: the current search, the default search
 * that a reset goes back to, and the price range that LoadPriceRangeWorker caches. A saved search
 * also becomes a recent search (a row of the explorer search table).
 */
public final class ExplorerPrefs {
    private static final String KEY_SEARCH = "PREF_KEY_EXPLORER_SEARCH";
    private static final String KEY_DEFAULT_SEARCH = "PREF_KEY_EXPLORER_DEFAULT_SEARCH";
    private static final String KEY_PRICE_RANGE = "PREF_KEY_PRICE_RANGE";
    private static final String KEY_PREVIOUS_PRICE_RANGE = "PREF_KEY_PREVIOUS_PRICE_RANGE";

    private static GarvoDexSearch search;
    private static GarvoDexSearch defaultSearch;

    private ExplorerPrefs() {
    }

    private static SharedPreferences prefs() {
        return CoreApplication.instance.getWineListPreferences();
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    private static void write(String key, GarvoDexSearch value) {
        prefs().edit().putString(key, new Gson().toJson(value, GarvoDexSearch.class)).apply();
    }

    /** A detached copy, so that edits to one search don't change another. */
    private static GarvoDexSearch copy(GarvoDexSearch value) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(value, GarvoDexSearch.class), GarvoDexSearch.class);
    }

    /**
     * The price range last loaded from the server; with previousAllowed, the one kept from before a
     * reload while the new one is not in yet. Null when none was loaded.
     */
    public static PriceRange getPriceRange(boolean previousAllowed) {
        PriceRange priceRange = read(KEY_PRICE_RANGE, PriceRange.class);
        if (priceRange == null && previousAllowed) {
            priceRange = read(KEY_PREVIOUS_PRICE_RANGE, PriceRange.class);
        }
        return priceRange;
    }

    /** The price range whose defaults a new search starts from. */
    public static PriceRange getDefaultPriceRange(boolean previousAllowed) {
        PriceRange priceRange = getPriceRange(previousAllowed);
        return priceRange == null || priceRange.defaults == null ? null : priceRange;
    }

    /** Fraction digits that explore shows in prices: cents only when asked for. */
    public static int getPriceFormat(boolean withCents) {
        return withCents ? 2 : 0;
    }

    /** Reads the current and the default search from the preferences. */
    public static synchronized void load() {
        defaultSearch = read(KEY_DEFAULT_SEARCH, GarvoDexSearch.class);
        if (defaultSearch == null) {
            defaultSearch = new GarvoDexSearch();
            PriceRange priceRange = getDefaultPriceRange(true);
            if (priceRange != null) {
                defaultSearch.setPrice_range_minimum((float) priceRange.defaults.minimum);
                defaultSearch.setPrice_range_maximum((float) priceRange.defaults.maximum);
            }
        }
        search = read(KEY_SEARCH, GarvoDexSearch.class);
        if (search == null) {
            search = copy(defaultSearch);
        }
    }

    public static synchronized GarvoDexSearch getSearch() {
        if (search == null) {
            load();
        }
        return search;
    }

    public static synchronized void setSearch(GarvoDexSearch value) {
        search = value;
        write(KEY_SEARCH, value);
    }

    public static synchronized GarvoDexSearch getDefaultSearch() {
        if (defaultSearch == null) {
            load();
        }
        return defaultSearch;
    }

    public static synchronized void setDefaultSearch(GarvoDexSearch value) {
        defaultSearch = value;
        write(KEY_DEFAULT_SEARCH, value);
    }

    /** Makes the search the current one and stores a copy of it as the latest recent search. */
    public static void save(GarvoDexSearch value) {
        setSearch(value);
        GarvoDexSearch recent = copy(value);
        recent.setId(null);
        recent.setCreated_at(new Date());
        AppDatabaseHelper.getGarvoDexSearchDao().insert(recent);
    }

    /**
     * The filter tabs of the explore results, in FilterTab order. The tab of the screen's main
     * filter is left out, its values being given; so is the merchant tab within a merchant's shop,
     * and the taste tab, whose search lists no taste values to pick from.
     */
    public static List<FilterTab> getFilterTabs(FilterType2 mainFilter, boolean inMerchant) {
        List<FilterTab> tabs = new ArrayList<>();
        for (FilterTab tab : FilterTab.values()) {
            boolean main = (mainFilter == FilterType2.TYPE && tab == FilterTab.WINE_TYPE)
                    || (mainFilter == FilterType2.STYLE && tab == FilterTab.STYLE)
                    || (mainFilter == FilterType2.FOOD && tab == FilterTab.FOOD);
            if (!main && tab != FilterTab.TASTE && !(inMerchant && tab == FilterTab.MERCHANT)) {
                tabs.add(tab);
            }
        }
        return tabs;
    }

    public static String acidityLabel(Context context) {
        return context.getString(R.string.soft_acidic);
    }

    public static String intensityLabel(Context context) {
        return context.getString(R.string.light_bold);
    }

    public static String tanninLabel(Context context) {
        return context.getString(R.string.smooth_tannic);
    }

    public static String sweetnessLabel(Context context) {
        return context.getString(R.string.dry_sweet);
    }

    public static String fizzinessLabel(Context context) {
        return context.getString(R.string.gentle_fizzy);
    }
}
