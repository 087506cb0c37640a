/*
 * A user's ratings for one region, as getUserRatedRegions returns them; SerializedName ties each
 * snake_case JSON key to its camelCase field.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRatedRegionBackend implements Serializable {
    @SerializedName("region_id")
    public long regionId;
    @SerializedName("level_id")
    public long levelId;
    @SerializedName("ratings_average")
    public float ratingsAverage;
    @SerializedName("ratings_count")
    public int ratingsCount;
}
