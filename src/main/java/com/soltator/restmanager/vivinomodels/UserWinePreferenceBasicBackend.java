package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import java.io.Serializable;

/**
 * A wine preference as the user states it: a style, region, grape or wine type, by id.
 */
public class UserWinePreferenceBasicBackend implements Serializable {
    public ObjectTypeId objectTypeId;
    public long objectId;
    public Integer wineTypeId;
    public Float weight;

    public UserWinePreferenceBasicBackend(ObjectTypeId objectTypeId, long objectId) {
        this.objectTypeId = objectTypeId;
        this.objectId = objectId;
    }

    public UserWinePreferenceBasicBackend() {
    }

    /** A preferred wine type with the weight the user gave it. */
    public UserWinePreferenceBasicBackend(int wineTypeId, Float weight) {
        this.wineTypeId = wineTypeId;
        this.weight = weight;
    }
}
