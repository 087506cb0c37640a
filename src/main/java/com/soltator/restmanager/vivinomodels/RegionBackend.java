package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Region;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A region as the backend sends it, with its sub-regions, parents, grapes and counts.
 */
public class RegionBackend extends Region implements Serializable {
    public ArrayList<RegionBackend> subRegions;
    public ArrayList<RegionBackend> parentRegions;
    public Statistics statistics;
    public ArrayList<Long> grapes;
    public WineImageBackend background_image;

    public static class Statistics implements Serializable {
        public int wineriesCount;
        public int winesCount;
        public int subRegionsCount;
    }
}
