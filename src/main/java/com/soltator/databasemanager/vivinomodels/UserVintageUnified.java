/*
 * Carries one row of the wine list's joined query: the inherited user vintage plus public fields
 * for the related wine, winery, region, rating, price, review, activity and status columns.
 * CustomColumns fixes the order of the leading columns that come before the entity's own. The few
 * getters return these fields, or the inherited value in the case of the creation date.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.othermodels.VintageType;

import java.util.Currency;
import java.util.Date;

/**
 * A user vintage read together with the columns of its related rows that the wine list shows,
 * as one row of UserVintageQueries' query.
 */
public class UserVintageUnified extends UserVintage {

    /**
     * The columns that the query selects before the user vintage's own, in that order: the
     * entity's columns are read at an offset of their count.
     */
    public enum CustomColumns {
        /**
         * There are 38 constants, so the user vintage's own columns start at index 38. Adding,
         * removing or reordering a constant moves that start and every later column index.
         */
        _id, SECTION, VINTAGE_YEAR_UNI, WINE_NAME_UNI, WINERY_NAME_UNI, REGION_NAME_UNI, COUNTRY_CODE,
        VINTAGE_STATISTICS_AVG_RATING, STATISTICS_RATINGS_AVERAGE_UNI, MEDIAN_AMOUNT, MEDIAN_TYPE,
        MARKET_PRICE_ID, MARKET_PRICE_AMOUNT, MARKET_PRICE_TYPE, CURRENCY, _REVIEW_ID, LOCAL_REVIEW_ID,
        REVIEW_NOTE, REVIEW_DATE, REVIEW_RATING, REVIEW_ACTIVITY_ID, ACTIVITY_STATISTICS_COMMENTS_COUNT,
        ACTIVITY_STATISTICS_LIKES_COUNT, USER_IMAGE, FEATURED, PLACE_NAME, PRICE_AMOUNT,
        PRICE_BOTTLE_QUANTITY, PRICE_CURRENCY, PRICE_PLACE_NAME, ACTION, IMAGE,
        DRINKING_WINDOW_START_YEAR, DRINKING_WINDOW_END_YEAR, MATCH_STATUS, UPLOAD_STATUS,
        PRICE_AMOUNT_UNI, VINTAGE_TYPE
    }

    /** What the user last did with the vintage. */
    public enum ActionType {
        NONE, WAS_RATED, WAS_SCANNED, WAS_ADDED, WAS_ADDED_CELLAR, WAS_WISHLISTED,
        FOLLOW, FOLLOWING, REQUESTED, UNFOLLOW
    }

    /**
     * These fields are public and have no setters, so they are assigned directly and nothing here
     * checks or converts what is put into them.
     */
    public String section;
    public String vintageYear;
    public String wineName;
    public String wineryName;
    public String regionName;
    public String countryCode;
    /**
     * Primitive float and int fields default to 0 when left unset, so a 0 rating, price or year
     * cannot be told apart from an absent one.
     */
    public float avgRating;
    public float medianAmount;
    public PriceAvailabilityType medianType;
    public long marketPriceId;
    public float marketPriceAmount;
    public PriceAvailabilityType priceType;
    public String pricePlaceName;
    public float priceAmount;
    public float priceAmountUni;
    public int priceBottleQuantity;
    public Currency priceCurrency;
    public long reviewId;
    public long localReviewId;
    public String reviewNote;
    public Date reviewDate;
    public float reviewRating;
    public long activityId;
    public MatchStatus matchStatus;
    public UploadStatus uploadStatus;
    public boolean featured;
    public String placeName;
    public int drinkingWindowStartYear;
    public int drinkingWindowEndYear;
    /**
     * Unlike the primitive fields, these boxed counts may be null, so unboxing one into an int
     * without a null check throws NullPointerException.
     */
    public Integer activityStatisticsCommentsCount;
    public Integer activityStatisticsLikesCount;
    public float statisticsRatingsAverage;
    public Currency currency;
    public Uri userImage;
    public Uri image;
    public String actionType;
    public VintageType vintageType;

    public float getPriceAmountUni() {
        return priceAmountUni;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public float getReviewRating() {
        return reviewRating;
    }

    public String getWineryName() {
        return wineryName;
    }

    public String getVintageYear() {
        return vintageYear;
    }

    /**
     * Exposes the creation date kept by the parent class under a camel-case name, returning
     * whatever getCreated_at holds.
     */
    public Date getCreatedAt() {
        return getCreated_at();
    }
}
