/*
 * One match that pairs a vintage with its price, shipping estimate, extra attributes and
 * matched_strategy string. Every field is nullable, and Gson fills each from its snake_case key.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse

import java.io.Serializable

data class MatchedVintage(
    @SerializedName("vintage")
    var vintage: VintageBackend? = null,
    @SerializedName("price")
    var price: PriceAvailabilityResponse.Price? = null,
    @SerializedName("matched_strategy")
    var matchedStrategy: String? = null,
    @SerializedName("shipping_estimate")
    var shippingEstimate: ShippingEstimate? = null,
    @SerializedName("additional")
    var additional: Additional? = null
) : Serializable
