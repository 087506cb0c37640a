/*
 * Gson model of a feed card: type, message, priority and optional vintage, user vintage, price and
 * metadata payloads. Field names follow Java style, and each SerializedName gives the JSON key.
 */
package com.soltator.jsonModels;

import app.analytics.AnalyticsSource;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class Card implements Serializable {

    /**
     * Parsed from the JSON key "card_type_text" into an AnalyticsSource.
     */
    @SerializedName("card_type_text")
    public AnalyticsSource cardType;

    @SerializedName("message")
    public String message;

    /**
     * Primitive int, so a card without "priority" reads as 0.
     */
    @SerializedName("priority")
    public int priority;

    @SerializedName("metadata")
    public Metadata metadata;

    /**
     * Only the objects present in the JSON are set; absent keys leave these references null.
     */
    @SerializedName("user_vintage")
    public UserVintageBackend user_vintage;

    @SerializedName("vintage")
    public VintageBackend vintage;

    @SerializedName("price")
    public PriceAvailabilityResponse price;

    /**
     * Extra card data; nested objects must also be Serializable for a Card to go through Java
     * serialization.
     */
    public static class Metadata implements Serializable {

        @SerializedName("locale")
        public Locale locale;
        @SerializedName("toplist")
        public TopListBackend toplist;
        @SerializedName("user_wine_style")
        public UserWineStyleBackend user_wine_style;
        @SerializedName("wine_style")
        public WineStyleBackend wine_style;
        @SerializedName("checkout_price")
        public CheckoutPriceBackend checkout_price;
        /**
         * Boxed Long, so a missing id stays null instead of becoming 0.
         */
        @SerializedName("wine_id")
        public Long wine_id;
        @SerializedName("toplist_rank")
        public Long toplistRank;
        @SerializedName("wishlisted_at")
        public Date wishlisted_at;

    }

}
