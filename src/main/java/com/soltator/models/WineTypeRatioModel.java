package com.soltator.models;

import com.soltator.databasemanager.othermodels.WineType;
import java.io.Serializable;

/**
 * The share of one wine type in a user's ratings, with where the figure comes from (a TypeOf name).
 */
public class WineTypeRatioModel implements Serializable {
    private final WineType wineType;
    private final float ratio;
    private final String type;

    public WineTypeRatioModel(WineType wineType, float ratio, String type) {
        this.wineType = wineType;
        this.ratio = ratio;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public WineType getWineType() {
        return wineType;
    }

    public float getRatio() {
        return ratio;
    }
}
