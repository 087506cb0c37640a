/*
 * Extends the stored wine with the nested objects the backend sends. The vintages and foods lists
 * hold further backend objects, while grapes carries only Long ids. The winery appears twice: as a
 * WineryBackend and as the database model's LightWinery.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LightWinery;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStatistics;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A wine as the backend sends it, with its winery, region, image, vintages and statistics.
 */
public class WineBackend extends Wine implements Serializable {
    public WineryBackend winery;
    public WineImageBackend image;
    public RegionBackend region;
    public WineStyleBackend style;
    public ArrayList<VintageBackend> vintages;
    public WineStatistics statistics;
    public LightWinery light_winery;
    public ArrayList<Long> grapes;
    public ArrayList<FoodBackend> foods;
}
