/*
 * Optional attributes attached to a matched vintage, each mapped by Gson from its snake_case JSON
 * key. A key missing from the JSON leaves its field null.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Additional(
    @SerializedName("wine_id")
    var wineId: Int? = null,
    @SerializedName("year")
    var year: Int? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("single_grape")
    var singleGrape: Int? = null,
    @SerializedName("style")
    var style: Int? = null,
    @SerializedName("region")
    var region: Int? = null,
    @SerializedName("price")
    var price: Double? = null
): Serializable
