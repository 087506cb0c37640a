/*
 * A user's ratings for one grape, as getUserRatedGrapes returns them; SerializedName maps the
 * snake_case JSON keys onto these camelCase fields.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRatedGrapeBackend implements Serializable {
    @SerializedName("grape_id")
    public long grapeId;
    @SerializedName("level_id")
    public long levelId;
    @SerializedName("ratings_average")
    public float ratingsAverage;
    @SerializedName("ratings_count")
    public int ratingsCount;
}
