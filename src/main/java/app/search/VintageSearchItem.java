/*
 * Presents a locally stored vintage, paired with an optional cached price, as a search result
 * item. Values are read from the vintage and its local wine, winery and statistics, with null
 * returned where a link is missing. This item has no highlight terms and no query year, and it
 * loads its price availability by refreshing the vintage.
 */
package app.search;

import android.net.Uri;

import app.misc.VintageHelper;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price;

import app.search.SearchResultItem;

import java.util.Set;

/**
 * A search item wrapping a {@link Vintage} from the database.
 */
public final class VintageSearchItem implements SearchResultItem {
  public final Vintage vintage;
  public final Price price;

  public VintageSearchItem(Vintage vintage, Price price) {
    this.vintage = vintage;
    this.price = price;
  }

  @Override public final long getId() {
    return vintage.getId();
  }

  @Override public final long getWineId() {
    return vintage.getWine_id();
  }

  @Override public final Uri getImageUri() {
    return VintageHelper.getImageUri(vintage);
  }

  @Override public final String getYear() {
    return vintage.getYear();
  }

  @Override public final Price getPrice() {
    return price;
  }

  @Override public final String getWineryName() {
    // Either a missing local wine or a missing winery gives null.
    return vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
        ? vintage.getLocal_wine().getLocal_winery().getName()
        : null;
  }

  @Override public final Wine getWine() {
    return vintage.getLocal_wine();
  }

  @Override public final Set<String> getHighlightTerms() {
    // Local vintages carry no highlight terms, so callers must handle null.
    return null;
  }

  @Override public final String getCountryCode() {
    return VintageHelper.getCountryCode(vintage);
  }

  @Override public final String getRegionName() {
    return VintageHelper.getRegionName(vintage);
  }

  @Override public final void updateView(ItemBinder binder) {
    // Nothing needs to be fetched, so the item is marked loaded straight away.
    binder.setLoaded(true);
  }

  @Override public final boolean hasYearInQuery() {
    // Local items never use the query's year, so the matching-vintage logic of wine hits does not
    // apply.
    return false;
  }

  @Override public final boolean hasMatchingVintage() {
    return false;
  }

  @Override public final Integer getRatingsCount() {
    // Null statistics and a null count both give null.
    if (vintage.getLocal_statistics() == null ||
        vintage.getLocal_statistics().getRatings_count() == null) {
      return null;
    }
    return vintage.getLocal_statistics().getRatings_count();
  }

  @Override public final Float getRatingsAverage() {
    if (vintage.getLocal_statistics() == null ||
        vintage.getLocal_statistics().getRatings_average() == null) {
      return null;
    }
    return vintage.getLocal_statistics().getRatings_average();
  }

  @Override public final PriceAvailability loadPriceAvailability() {
    // Refreshed first so the price availability reflects the stored row and not a stale copy.
    vintage.refresh();
    return vintage.getPriceAvailability();
  }
}
