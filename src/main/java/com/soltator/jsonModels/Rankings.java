/*
 * Serializable holder for a description and a single OwnRank read from the JSON key "rankings".
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.OwnRank;

import java.io.Serializable;

public class Rankings implements Serializable {
    private static final long serialVersionUID = -4910314733304374798L;

    @SerializedName("description")
    private String description;

    @SerializedName("rankings")
    private OwnRank ranking;

    /**
     * Creates and stores an empty OwnRank when the JSON had none, so later calls return that same
     * instance.
     */
    public OwnRank getRanking() {
        if (ranking == null) {
            ranking = new OwnRank();
        }
        return ranking;
    }

    public String getDescription() {
        return description;
    }

}
