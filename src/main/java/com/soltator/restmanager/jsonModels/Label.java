/*
 * Serializable record for one recognised wine label, holding its vintage and wine ids, names,
 * place, image, prices, reviews, grapes and ratings. Identity rests on the vintage id alone:
 * equals and hashCode both use only vintageId, so two Labels with the same vintage are equal,
 * whatever their other fields, and collapse to one entry in sets or as map keys. The no-arg
 * constructor pre-fills prices and reviews. The list getters also substitute an empty list
 * whenever the field is null.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.restmanager.vivinomodels.PriceBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Label
implements Serializable {
    private static final long serialVersionUID = 4612045627426481773L;
    @SerializedName(value="avg_rate")
    private Float avgRate;
    private String country;
    @SerializedName(value="country_code")
    private String countryCode;
    private WineImageBackend label;
    private List<PriceBackend> prices;
    private String ratings;
    private String region;
    @SerializedName(value="region_group_name")
    private String regionGroupName;
    private List<ReviewBackend> reviews;
    private String spottings;
    private int type;
    @SerializedName(value="user_rate")
    private String userRate;
    @SerializedName(value="vintage_id")
    private long vintageId;
    @SerializedName(value="vintage_name")
    private String vintageName;
    @SerializedName(value="wine_grapes")
    private List<Grape> wineGrapes;
    @SerializedName(value="wine_id")
    private long wineId;
    @SerializedName(value="wine_name")
    private String wineName;
    @SerializedName(value="wine_type_id")
    private WineType wineType;
    @SerializedName(value="winery_name")
    private String wineryName;
    private boolean wishlist;

    /**
     * prices and reviews start as empty lists; if either is later set to null, its getter still
     * returns a list.
     */
    public Label() {
        this.prices = new ArrayList();
        this.reviews = new ArrayList();
    }

    /**
     * Compares vintage ids only, and a null or non-Label argument gives false. For example, two
     * labels with vintageId 42 and different wine names are equal.
     */
    public boolean equals(Object object) {
        if (!(object instanceof Label)) {
            return false;
        }
        if (((Label)object).getVintageId() == this.vintageId) {
            return true;
        }
        return false;
    }

    public Float getAvgRate() {
        return this.avgRate;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public WineImageBackend getLabel() {
        return this.label;
    }

    /**
     * A null field is replaced with a new mutable list, which is stored on the object.
     */
    public List<PriceBackend> getPrices() {
        if (this.prices == null) {
            this.prices = new ArrayList();
        }
        return this.prices;
    }

    public String getRatings() {
        return this.ratings;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRegionGroupName() {
        return this.regionGroupName;
    }

    /**
     * Unlike getPrices and getWineGrapes, this replaces a null field with Collections.emptyList(),
     * which is immutable, so adding to that returned list throws UnsupportedOperationException.
     */
    public List<ReviewBackend> getReviews() {
        if (this.reviews == null) {
            this.reviews = Collections.emptyList();
        }
        return this.reviews;
    }

    public String getSpottings() {
        return this.spottings;
    }

    public int getType() {
        return this.type;
    }

    public String getUserRate() {
        return this.userRate;
    }

    public long getVintageId() {
        return this.vintageId;
    }

    public String getVintageName() {
        return this.vintageName;
    }

    public List<Grape> getWineGrapes() {
        if (this.wineGrapes == null) {
            this.wineGrapes = new ArrayList();
        }
        return this.wineGrapes;
    }

    public long getWineId() {
        return this.wineId;
    }

    public String getWineName() {
        return this.wineName;
    }

    public WineType getWineType() {
        return this.wineType;
    }

    public String getWineryName() {
        return this.wineryName;
    }

    public boolean getWishlist() {
        return this.wishlist;
    }

    /**
     * Folds the high 32 bits into the low 32, the same way Long.hashCode does, which keeps it
     * consistent with equals. For example, vintageId 0x100000002 gives 1 XOR 2 = 3.
     */
    public int hashCode() {
        return (int)(this.vintageId ^ (this.vintageId >>> 32));
    }

    /**
     * Assigns avgRate; the ratings string field is left untouched.
     */
    public void setRatings(Float avgRate) {
        this.avgRate = avgRate;
    }
}
