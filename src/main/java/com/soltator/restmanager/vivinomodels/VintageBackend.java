package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import java.io.Serializable;

/**
 * A vintage as the backend sends it, with its wine, image, statistics and ranking.
 */
public class VintageBackend extends Vintage implements Serializable {
    public WineImageBackend image;
    public WineBackend wine;
    public VintageRanking ranking;
    public VintageStatistics statistics;
}
