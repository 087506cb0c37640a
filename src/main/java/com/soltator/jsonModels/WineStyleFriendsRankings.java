/*
 * Serializable list of friends' Rank entries for a wine style, with a description; getRankings
 * never returns null.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WineStyleFriendsRankings implements Serializable {
    private static final long serialVersionUID = -7650383417020084234L;

    @SerializedName("rankings")
    private List<Rank> rankings;

    @SerializedName("description")
    private String description;

    /**
     * Creates and keeps an empty list when the JSON had no "rankings", so callers can add to it.
     */
    public List<Rank> getRankings() {
        if (rankings == null) {
            rankings = new ArrayList<>();
        }
        return rankings;
    }

    public String getDescription() {
        return description;
    }

}
