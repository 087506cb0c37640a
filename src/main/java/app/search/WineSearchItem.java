/*
 * Presents a wine found by the Algolia search as a search result item, using the query text to
 * pick one of its vintages. Each year-dependent method runs extractYear on that text again, and
 * getMatchingVintage uses findVintageByYear, which falls back to the wine's non-vintage entry. The
 * ID, rating and price-availability values follow the matched vintage when there is one; the
 * image, winery and location come from the wine. updateView hands the item to the listener,
 * flagging a non-vintage match.
 */
package app.search;

import android.net.Uri;
import android.text.TextUtils;

import app.database.AppDatabaseHelper;
import app.misc.VintageHelper;
import app.search.AlgoliaWineSearch.ItemUpdateListener;
import app.search.AlgoliaWineSearch.SearchHit;
import com.soltator.databasemanager.vivinomodels.LightWinery;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import app.search.SearchResultItem;

import java.util.Set;

/**
 * A search item wrapping a {@link SearchHit} (aka a wine).
 */
public final class WineSearchItem implements SearchResultItem {
  public final ItemUpdateListener listener;
  public final SearchHit wineResult;
  /**
   * Holds query text, not a parsed year; extractYear is applied each time it is read.
   */
  public final String queryYear;

  public WineSearchItem(SearchHit wineResult, String year, ItemUpdateListener listener) {
    this.wineResult = wineResult;
    this.queryYear = year;
    this.listener = listener;
  }

  @Override public final long getId() {
    Vintage match = getMatchingVintage();
    // Without a matched vintage the wine ID is used, so the result is a vintage ID or a wine ID
    // depending on the match.
    return match != null ? match.getId() : wineResult.wine.getId();
  }

  @Override public final long getWineId() {
    Vintage match = getMatchingVintage();
    return match != null ? match.getWine_id() : wineResult.wine.getId();
  }

  @Override public final Uri getImageUri() {
    WineBackend wine = wineResult.wine;
    return wine != null
        ? VintageHelper.preferAlternateImage()
            ? VintageHelper.getAlternateImageUri(wine.image)
            : VintageHelper.getDefaultImageUri(wine.image)
        : null;
  }

  @Override public final String getYear() {
    return AlgoliaWineSearch.extractYear(queryYear);
  }

  @Override public final boolean hasYearInQuery() {
    return AlgoliaWineSearch.extractYear(queryYear) != null;
  }

  /**
   * Unlike getMatchingVintage, this needs an exact year and ignores the non-vintage fallback.
   */
  @Override public final boolean hasMatchingVintage() {
    // Return true if the query can be expressed as a year and the vintages contain
    // this year.
    String year = AlgoliaWineSearch.extractYear(queryYear);
    if (year != null && wineResult.wine.vintages != null) {
      for (Vintage vintage : wineResult.wine.vintages) {
        if (year.equals(vintage.getYear())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override public final Integer getRatingsCount() {
    // When the query has a year, only the matched vintage's statistics are used, possibly those of
    // the non-vintage entry, and the wine-level figures are never used as a fallback.
    if (hasYearInQuery()) {
      VintageBackend vintage = getMatchingVintage();
      return vintage != null && vintage.statistics != null ?
          vintage.statistics.getRatings_count() : null;
    }
    if (wineResult.wine.statistics == null || wineResult.wine.statistics.getRatings_count() == null) {
      return null;
    }
    return wineResult.wine.statistics.getRatings_count();
  }

  @Override public final Float getRatingsAverage() {
    // Follows the same year rule as getRatingsCount.
    if (hasYearInQuery()) {
      VintageBackend vintage = getMatchingVintage();
      return vintage != null && vintage.statistics != null ?
          vintage.statistics.getRatings_average() : null;
    }
    if (wineResult.wine.statistics == null || wineResult.wine.statistics.getRatings_average() == null) {
      return null;
    }
    return wineResult.wine.statistics.getRatings_average();
  }

  @Override public final Price getPrice() {
    // Wine hits carry no price; price availability comes from loadPriceAvailability.
    return null;
  }

  @Override public final Wine getWine() {
    return wineResult.wine;
  }

  @Override public final Set<String> getHighlightTerms() {
    return wineResult.highlights;
  }

  @Override public final String getWineryName() {
    return wineResult.wine.winery != null ? wineResult.wine.winery.getName() : null;
  }

  @Override public final String getCountryCode() {
    WineBackend wine = wineResult.wine;
    String countryCode = null;
    if (wine != null) {
      Region region = wine.region;
      // Region country is used when it is not null; the light winery's country must also be
      // non-empty, and the winery region is the last resort. It returns null when none is found.
      if (region != null && region.getCountry() != null) {
        countryCode = wine.region.getCountry();
      } else {
        LightWinery lightWinery = wine.light_winery;
        if (lightWinery != null && !TextUtils.isEmpty(lightWinery.getCountry())) {
          countryCode = wine.light_winery.getCountry();
        } else {
          WineryBackend winery = wine.winery;
          if (winery != null) {
            Region wineryRegion = winery.region;
            if (wineryRegion != null) {
              countryCode = wineryRegion.getCountry();
            }
          }
        }
      }
    }
    return countryCode;
  }

  @Override public final String getRegionName() {
    WineBackend wine = wineResult.wine;
    String regionName = null;
    if (wine != null) {
      Region region = wine.region;
      // Follows the same order of sources as getCountryCode, with the light winery's region in the
      // middle.
      if (region != null && region.getName() != null) {
        regionName = wine.region.getName();
      } else {
        LightWinery lightWinery = wine.light_winery;
        if (lightWinery != null && !TextUtils.isEmpty(lightWinery.getRegion())) {
          regionName = wine.light_winery.getRegion();
        } else {
          WineryBackend winery = wine.winery;
          if (winery != null) {
            Region wineryRegion = winery.region;
            if (wineryRegion != null) {
              regionName = wineryRegion.getName();
            }
          }
        }
      }
    }
    return regionName;
  }

  @Override public final void updateView(ItemBinder binder) {
    if (listener != null) {
      Long id = getId();
      Vintage match = getMatchingVintage();
      // The flag is true only when the match is the non-vintage entry, i.e. the query's year was
      // not found among the vintages.
      listener.onItemUpdate(binder, id, match != null && TextUtils.isEmpty(match.getYear()));
    }
  }

  @Override public final PriceAvailability loadPriceAvailability() {
    Vintage match = getMatchingVintage();
    // Read from the local database by the matched vintage's ID, and null when no vintage matches.
    return match != null
        ? AppDatabaseHelper.getPriceAvailabilityDao2().load(match.getId())
        : null;
  }

  public final VintageBackend getMatchingVintage() {
    // Computed again on every call; several methods call it, so each call searches the vintage
    // list again.
    return AlgoliaWineSearch.findVintageByYear(queryYear, wineResult.wine.vintages);
  }
}
