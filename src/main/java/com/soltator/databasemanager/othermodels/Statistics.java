package com.soltator.databasemanager.othermodels;

import com.soltator.databasemanager.vivinomodels.StatisticsStatus;

/** A vintage's or wine's rating statistics. */
public class Statistics implements java.io.Serializable {
    public Float ratingsAverage;
    public Integer ratingsCount;
    public StatisticsStatus status;
}
