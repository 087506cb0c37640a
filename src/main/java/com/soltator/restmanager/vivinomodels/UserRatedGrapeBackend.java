package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class UserRatedGrapeBackend implements Serializable {
    public long grapeId;
    public long levelId;
    public float ratingsAverage;
    public int ratingsCount;
}
