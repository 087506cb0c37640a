package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineCritic;

/**
 * A wine critic as the backend sends it, with the critic's image.
 */
public class WineCriticBackend extends WineCritic {
    public WineImageBackend image;
    /** Where the critic's image is kept, once it is saved. */
    public String image_id;

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
