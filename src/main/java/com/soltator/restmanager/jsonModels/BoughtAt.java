/*
 * Serializable shop and location record whose private fields are bound to JSON keys through Gson
 * SerializedName annotations, with getters for those five fields. The public
 * has_verified_wine_list and wines fields carry no annotation and have no accessors.
 */
package com.soltator.restmanager.jsonModels;

import text.ColorBuilder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoughtAt
implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized forms readable for as long as this value is
     * left unchanged.
     */
    private static final long serialVersionUID = 5571959310045487779L;
    @SerializedName(value="location_id")
    private Long locationId;
    @SerializedName(value="name")
    private String name;
    @SerializedName(value="shop_id")
    private String shopId;
    @SerializedName(value="url")
    private String url;
    @SerializedName(value="wineselling")
    private boolean wineSelling;
    public boolean has_verified_wine_list;
    public int wines;

    /**
     * Leaves every field at its default (null, false or 0), so an empty instance can be created
     * and filled in afterwards.
     */
    public BoughtAt() {
    }

    public BoughtAt(String name, String shopId, String url, boolean wineSelling, Long locationId) {
        this.name = name;
        this.shopId = shopId;
        this.url = url;
        this.wineSelling = wineSelling;
        this.locationId = locationId;
    }

    public Long getLocationId() {
        return this.locationId;
    }

    public String getName() {
        return this.name;
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * There is no matching setter, so in this class only the five-argument constructor assigns
     * wineSelling.
     */
    public boolean getWineSelling() {
        return this.wineSelling;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists only the five annotated fields, labelled with their JSON key names;
        // has_verified_wine_list and wines are left out of the text.
        return ColorBuilder.newStringBuilder("BoughtAt [name=").append(this.name).append(", shop_id=").append(this.shopId).append(", url=").append(this.url).append(", wineselling=").append(this.wineSelling).append(", location_id=").append(this.locationId).append("]").toString();
    }
}
