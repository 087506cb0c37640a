package app.search;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price;

import java.util.Set;

/**
 * One row of the wine search results: a wine found by the search service, or a vintage from the
 * database.
 */
public interface SearchResultItem {

    /** The row that shows an item while its details load. */
    interface ItemBinder {
        /** The details are loaded (true) or failed to load (false); the row leaves its loading state. */
        void setLoaded(boolean loaded);
    }

    long getId();

    long getWineId();

    Uri getImageUri();

    String getYear();

    Price getPrice();

    String getWineryName();

    Wine getWine();

    /** The words of the query that the search service matched, or null. */
    Set<String> getHighlightTerms();

    String getCountryCode();

    String getRegionName();

    Integer getRatingsCount();

    Float getRatingsAverage();

    /** Loads what the row still lacks, then tells the binder. */
    void updateView(ItemBinder binder);

    boolean hasYearInQuery();

    boolean hasMatchingVintage();

    PriceAvailability loadPriceAvailability();
}
