/*
 * Wraps the matched_vintages array; the list defaults to empty when none is supplied.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ShopAlternativeBackend(
    @SerializedName("matched_vintages")
    val matchedVintages: List<MatchedVintage> = emptyList()
) : Serializable
