/*
 * Extends the stored user vintage with the nested objects the backend sends, as the user vintage
 * and wishlist calls of the REST interface return it. updated_at is the only field here with a
 * getter and setter, so code that compares or stamps changes goes through them.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.PlaceBackend;
import java.io.Serializable;
import java.util.Date;

/**
 * A user's vintage as the backend sends it: the vintage, review, label scan, price and where it was
 * scanned.
 */
public class UserVintageBackend extends UserVintage implements Serializable {
    public VintageBackend vintage;
    public ReviewBackend review;
    public WineImageBackend image;
    public PriceBackend price;
    public PlaceBackend scan_location;
    /**
     * Boxed, so it can be null where a primitive long would read 0.
     */
    public Long label_id;
    public Corrections corrections;
    public DrinkingWindow drinking_window;
    public LabelScan label_scan;
    public Date deleted_at;
    public Date updated_at;

    public Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Date updatedAt) {
        this.updated_at = updatedAt;
    }
}
