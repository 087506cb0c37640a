/*
 * Delivery estimate with an hour range and a display message, each nullable and read by Gson from
 * snake_case keys.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ShippingEstimate(
    @SerializedName("min_hours")
    var minHours: Int? = null,
    @SerializedName("max_hours")
    var maxHours: Int? = null,
    @SerializedName("message")
    var message: String? = null
): Serializable
