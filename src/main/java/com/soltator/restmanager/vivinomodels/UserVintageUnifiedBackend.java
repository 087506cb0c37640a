/*
 * Presents a backend user-vintage record, together with the activity, user and price data attached
 * to it, through the UpsellingFragmentEntryPoint accessors. Most getters walk a chain of inherited
 * objects that may be null, such as vintage, review, label_scan or price. When any link in that
 * chain is missing, they fall back to null, 0, false or a default enum value. Only isWishListed
 * reaches outside the object, counting matching rows in the local UserVintageDao table on every
 * call. Several accessors return fixed values (0 or null) whatever the object holds.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.othermodels.VintageType;
import app.db.converters.VintageTypeConverter;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.Currency;
import java.util.Date;

import app.misc.PriceAvailabilityHelper;
import app.misc.UrlUtils;
import app.misc.VintageHelper;

import app.upselling.UpsellingFragmentEntryPoint;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.database.AppDatabaseHelper;

public class UserVintageUnifiedBackend extends UserVintageBackend implements UpsellingFragmentEntryPoint {

    public UserContext userContext;
    /**
     * Preferred source for the user image and one of the two sources checked for the featured
     * flag; user is the fallback in both cases.
     */
    public UserBackend userBackend;
    public User user;
    public long activityId;
    /**
     * Activity-level statistics supplying comment and like counts, separate from
     * vintage.statistics, which supplies the average rating.
     */
    public ActivityStatistics statistics;
    /**
     * Holds the median price read by getMedianAmount and getMedianType and the price that
     * getVCPrice may expose.
     */
    public PriceAvailabilityBackend priceAvailabilityBackend;
    public Currency currency;
    public UserVintageUnified.ActionType actionType;

    /**
     * Returns null rather than 0 when the vintage or its statistics are missing, unlike
     * getStatisticsRatingsAverage, whose primitive float cannot be null.
     */
    public Float getAvgRating() {
        return vintage != null && vintage.statistics != null ? vintage.statistics.getRatings_average() : null;
    }

    @Override
    public  Integer getCommentsCount() {
        // Missing activity statistics count as zero comments rather than null; getLikesCount
        // follows the same rule.
        return statistics != null ? statistics.getComments_count() : Integer.valueOf(0);
    }

    @Override
    public  String getCountryCode() {
        return vintage != null && vintage.wine != null && vintage.wine.region != null ? vintage.wine.region.getCountry() : null;
    }

    @Override
    public Uri getImageUri() {
        // An image with a location wins. Its location goes through UrlUtils.withDefaultScheme
        // before parsing so that a scheme-less location still becomes a full URI. Otherwise the
        // vintage's own image URI is used.
        if(image != null && image.getLocation() != null) {
            return Uri.parse(UrlUtils.withDefaultScheme(image.getLocation()));
        } else {
            return VintageHelper.getImageUri(vintage);
        }
    }

    @Override
    public Integer getLikesCount() {
        return statistics != null ? statistics.getLikes_count() : Integer.valueOf(0);
    }

    @Override
    public String getRegionName() {
        return vintage != null && vintage.wine != null && vintage.wine.region != null ? vintage.wine.region.getName() : null;
    }

    @Override
    public Date getReviewDate() {
        return review != null && review.getCreated_at() != null ? review.getCreated_at() : null;
    }

    @Override
    public long getReviewId() {
        // A primitive long cannot be null, so 0 stands for "no review" here.
        if(review != null) {
            return review.getId();
        }
        return 0;
    }

    @Override
    public String getReviewNote() {
        return review != null && review.getNote() != null ? review.getNote() : null;
    }

    @Override
    public float getReviewRating() {
        // 0 means no review, so a missing review and a zero rating look the same to callers.
        return review != null ? review.getRating() : 0;
    }

    @Override
    public Uri getUserImage() {
        // Checks the backend user's small square variation first, then the stored user's wine
        // image, and gives null if neither is present.
        if(userBackend != null && userBackend.image != null && userBackend.image.variations != null) {
            return userBackend.image.variations.small_square;
        } else if(user != null && user.getWineImage() != null) {
            return user.getWineImage().getVariation_small_square();
        }
        return null;
    }

    public VintageType getVintageType() {
        // The wine's vintage type goes through VintageTypeConverter.convertToDatabaseValue to
        // produce a VintageType; a missing vintage or wine gives null.
        return vintage != null && vintage.wine != null ? new VintageTypeConverter().convertToDatabaseValue(vintage.wine.getVintage_type()) : null;
    }

    @Override
    public String getVintageYear() {
        return vintage != null ? vintage.getYear() : null;
    }

    @Override
    public String getWineName() {
        return vintage != null && vintage.wine != null && vintage.wine.getName() != null ? vintage.wine.getName() : null;
    }

    @Override
    public String getWineryName() {
        return vintage != null && vintage.wine != null && vintage.wine.winery != null ? vintage.wine.winery.getName() : null;
    }

    @Override
    public boolean isFeatured() {
        // True if either user source is flagged as featured; when both are absent the result is
        // false.
        return (userBackend != null && userBackend.getIs_featured()) || (user != null && user.getIs_featured());
    }

    @Override
    public boolean isWishListed() {
        // Counts the stored user vintages of this vintage that are wishlisted and match the user condition
        if (vintage == null) {
            return false;
        }
        // The query ANDs three conditions: the condition returned by a_2.n for the User_id
        // property, Vintage_id equal to this vintage's id, and Wishlisted_at not null.
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
        // A missing vintage yields false. Each call runs a database count, so repeated calls each
        // hit storage.
        queryBuilder.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
        // Any count above zero is treated as wishlisted, so two matching rows give the same true
        // as one.
        return queryBuilder.count() > 0;
    }

    @Override
    public VintageBackend getVintage() {
        return vintage;
    }

    @Override
    public String getActionType() {
        return null;
    }

    public long getActivityId() {
        return activityId;
    }

    @Override
    public int getCellarCount() {
        return 0;
    }

    @Override
    public Date getCreatedAt() {
        return getCreated_at();
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public LabelScan getLabelScan() {
        return label_scan;
    }

    @Override
    public long getLocalReviewId() {
        // Fixed at 0; the backend review id is available through getReviewId instead.
        return 0;
    }

    @Override
    public MatchStatus getMatchStatus() {
        // Without a label scan, or with one that has no match status, the entry is reported as
        // Matched.
        return label_scan != null && label_scan.getMatch_status() != null ? label_scan.getMatch_status() : MatchStatus.Matched;
    }

    @Override
    public float getMedianAmount() {
        // Gives 0 when no median is known, so a missing median cannot be told apart from a zero
        // amount.
        return priceAvailabilityBackend != null && priceAvailabilityBackend.median != null ? priceAvailabilityBackend.median.amount : 0;
    }

    public PriceAvailabilityType getMedianType() {
        return priceAvailabilityBackend != null && priceAvailabilityBackend.median != null ? priceAvailabilityBackend.median.type : null;
    }

    @Override
    public String getPersonalNote() {
        return null;
    }

    @Override
    public String getPlaceName() {
        return scan_location != null ? scan_location.getName() : null;
    }

    @Override
    public double getPriceAmount() {
        // A missing price gives 0 here and a bottle quantity of 0 below.
        return price != null ? price.getAmount() : 0;
    }

    @Override
    public int getPriceBottleQuantity() {
        return price != null ? price.getBottle_quantity() : 0;
    }

    @Override
    public Currency getPriceCurrency() {
        // Currency.getInstance throws IllegalArgumentException when the stored code is not a valid
        // ISO 4217 currency code.
        return price != null ? Currency.getInstance(price.getCurrency()) : null;
    }

    @Override
    public String getPricePlaceName() {
        return price != null && price.location != null ? price.location.getName() : null;
    }

    @Override
    public float getStatisticsRatingsAverage() {
        // Delegates to VintageHelper.getStatistics and returns only its ratingsAverage.
        return VintageHelper.getStatistics(vintage).ratingsAverage;
    }

    @Override
    public UploadStatus getUploadStatus() {
        // Without a label scan, Completed is returned. With one, its own upload status is passed
        // through as is, including null.
        return label_scan != null ?  label_scan.getUpload_status() : UploadStatus.Completed;
    }

    @Override
    public UserVintage getUserVintage() {
        return null;
    }

    @Override
    public Float getVCPrice() {
        // The amount is exposed only when the price type is in
        // PriceAvailabilityHelper.bestPriceTypes. For example, a price of 12.5 whose type is
        // outside that set yields null, not 12.5.
        return priceAvailabilityBackend != null && priceAvailabilityBackend.price != null && PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailabilityBackend.price.type) ? priceAvailabilityBackend.price.amount : null;
    }

    @Override
    public Date getWishlistedAt() {
        return getWishlisted_at();
    }
}
