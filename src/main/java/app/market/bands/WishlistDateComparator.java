/*
 * Orders vintages by the dates stored in the band's wishlistedAt map, so it depends on onLoadError
 * having recorded a date for every vintage in the list. It compares the second argument's date
 * against the first's, which puts later dates first, and it reads the shared map without changing
 * it.
 */
package app.market.bands;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

// Orders vintages by wishlist date, newest first
public final class WishlistDateComparator implements Comparator<Vintage> {
  /**
   * The band whose wishlistedAt map supplies the dates.
   */
  public final WishlistBand band;

  public WishlistDateComparator(WishlistBand paramWishlistBand) {
    this.band = paramWishlistBand;
  }
  
  @Override
  public final int compare(Vintage paramVintage1, Vintage paramVintage2) {
    WishlistBand band = this.band;
    // Example: vintage A wishlisted on day 2 and B on day 5 gives day5.compareTo(day2), which is
    // greater than 0, so B sorts before A.
    return band.wishlistedAt.get(paramVintage2.getId()).compareTo(band.wishlistedAt.get(Long.valueOf(paramVintage1.getId())));
  }
}
