/*
 * Extends MenuScanBasic with the full scan details: the scanned image, the location and user ids,
 * the scan time, and matches typed to VintageBackend. getMatches stores and returns an empty list
 * when matches is null. The other getters return raw fields, so locationId can be null, while
 * userId and scanTime default to 0.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.util.ArrayList;

public class MenuScanFull
extends MenuScanBasic {
    private WineImageBackend image;
    @SerializedName(value="location_id")
    private Integer locationId;
    private ArrayList<MenuScanMatch<VintageBackend>> matches;
    @SerializedName(value="scan_time")
    private float scanTime;
    @SerializedName(value="user_id")
    private int userId;

    public ArrayList<MenuScanMatch<VintageBackend>> getMatches() {
        if (this.matches == null) {
            this.matches = new ArrayList();
        }
        return this.matches;
    }

    public WineImageBackend getImage() {
        return this.image;
    }

    public Integer getLocationId() {
        return this.locationId;
    }

    public float getScanTime() {
        return this.scanTime;
    }

    public int getUserId() {
        return this.userId;
    }
}
