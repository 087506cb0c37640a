/*
 * Serializable list of Rank entries with a description; getRankings never returns null.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ranks implements Serializable {
    private static final long serialVersionUID = -4389512772198771070L;
    @SerializedName("rankings")
    private List<Rank> rankings;
    @SerializedName("description")
    private String description;

    public Ranks() {
    }

    /**
     * Stores the given list itself, so later changes to it show through getRankings.
     */
    public Ranks(List<Rank> rankings, String description) {
        this.rankings = rankings;
        this.description = description;
    }

    /**
     * Returns the live list, creating and keeping an empty one when unset, so callers can add to
     * it.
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
