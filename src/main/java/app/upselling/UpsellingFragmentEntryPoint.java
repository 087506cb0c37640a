/*
 * Declares the read-only view of one wine-list row, the same for backend and local rows, so the
 * list and upselling screens can read either without knowing its source. It covers review data,
 * wine identity, prices, cellar and wishlist state, and upload and match status.
 */
package app.upselling;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Currency;
import java.util.Date;

/**
 * One row of a user's wine list as the list and its upselling screens read it, whether the row
 * comes from the backend or from the local database.
 */
public interface UpsellingFragmentEntryPoint {
    /**
     * Boxed, so an implementation may return null here, unlike the int of getCellarCount.
     */
    Integer getCommentsCount();
    String getCountryCode();
    Uri getImageUri();
    Integer getLikesCount();
    String getRegionName();
    Date getReviewDate();
    long getReviewId();
    String getReviewNote();
    float getReviewRating();
    Uri getUserImage();
    String getVintageYear();
    String getWineName();
    String getWineryName();
    boolean isFeatured();
    boolean isWishListed();
    VintageBackend getVintage();
    String getActionType();
    int getCellarCount();
    Date getCreatedAt();
    Currency getCurrency();
    LabelScan getLabelScan();
    long getLocalReviewId();
    MatchStatus getMatchStatus();
    float getMedianAmount();
    String getPersonalNote();
    String getPlaceName();
    /**
     * Read together with getPriceBottleQuantity and getPriceCurrency to describe one price entry.
     */
    double getPriceAmount();
    int getPriceBottleQuantity();
    Currency getPriceCurrency();
    String getPricePlaceName();
    float getStatisticsRatingsAverage();
    UploadStatus getUploadStatus();
    UserVintage getUserVintage();
    /**
     * Boxed Float, so it may be null, unlike getMedianAmount and getStatisticsRatingsAverage.
     */
    Float getVCPrice();
    Date getWishlistedAt();
}
