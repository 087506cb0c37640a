package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Winery;
import java.io.Serializable;

/**
 * A winery as the backend sends it, with its region and background image.
 */
public class WineryBackend extends Winery implements Serializable {
    public Region region;
    public WineImageBackend background_image;
}
