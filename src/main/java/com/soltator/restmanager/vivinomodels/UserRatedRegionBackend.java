package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class UserRatedRegionBackend implements Serializable {
    public long regionId;
    public long levelId;
    public float ratingsAverage;
    public int ratingsCount;
}
