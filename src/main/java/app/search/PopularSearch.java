package app.search;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.explore.ExplorerPrefs;
import soltator.web.app.R;

/**
 * The ready-made explore searches offered on the explore screen: a wine type (or all) from a
 * minimum rating, within the user's default price range.
 */
public enum PopularSearch {
    TOP_RATED_RED(R.string.popular_search_top_rated_red, WineType.RED, 4.0f),
    TOP_RATED_WHITE(R.string.popular_search_top_rated_white, WineType.WHITE, 4.0f),
    SPARKLING(R.string.popular_search_sparkling, WineType.SPARKLING, 3.5f),
    ROSE(R.string.popular_search_rose, WineType.ROSE, 3.5f),
    DESSERT(R.string.popular_search_dessert, WineType.DESSERT, 3.5f),
    BEST_RATED(R.string.popular_search_best_rated, null, 4.2f);

    public final int titleRes;
    public final WineType wineType;
    public final float minRating;
    public GarvoDexSearch search;

    PopularSearch(int titleRes, WineType wineType, float minRating) {
        this.titleRes = titleRes;
        this.wineType = wineType;
        this.minRating = minRating;
    }

    /** The search this entry runs, with the price range as it stands now. */
    public GarvoDexSearch buildSearch() {
        GarvoDexSearch built = new GarvoDexSearch();
        built.setWine_types(wineType != null ? new ArrayList<>(Collections.singletonList(wineType)) : new ArrayList<WineType>());
        built.setAverage_rating(minRating);
        PriceRange priceRange = ExplorerPrefs.getDefaultPriceRange(true);
        if (priceRange != null) {
            built.setPrice_range_minimum((float) priceRange.defaults.minimum);
            built.setPrice_range_maximum((float) priceRange.defaults.maximum);
            built.setCurrency(priceRange.currency != null ? priceRange.currency.getCurrencyCode() : null);
        }
        return built;
    }

    public static void assignSearches(List<PopularSearch> searches) {
        for (PopularSearch popular : searches) {
            popular.search = popular.buildSearch();
        }
    }

    /** Builds the searches again, after the country or price range changed. */
    public static void refresh(List<PopularSearch> searches) {
        assignSearches(searches);
    }
}
