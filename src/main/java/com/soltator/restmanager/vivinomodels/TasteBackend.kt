/*
 * Picks the five most frequent primary keywords across all flavor groups, pairing each keyword
 * with the group it came from.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName
import com.soltator.jsonModels.Flavor

import java.io.Serializable

class TasteBackend : Serializable {
    @SerializedName("flavor")
    var flavorList: List<Flavor>? = null


    fun getTop5PrimaryKeywords(): List<FlavorKeywordAndGroup> {
        val flavorKeywordAndGroupList = mutableListOf<FlavorKeywordAndGroup>()

        flavorList?.forEach { flavor ->
            flavor.primary_keywords?.forEach { keyword ->
                if (keyword.count > 10) {
                    flavorKeywordAndGroupList.add(FlavorKeywordAndGroup(keyword, flavor.group))
                }
            }
        }

        // The sort is stable, so equal counts keep their group-then-keyword order. take returns
        // fewer than five entries when fewer keywords pass the filter.
        flavorKeywordAndGroupList.sortByDescending { it.flavorKeyword.count }

        return flavorKeywordAndGroupList.take(5)
    }

}
