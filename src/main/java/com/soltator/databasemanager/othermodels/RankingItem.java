package com.soltator.databasemanager.othermodels;

/**
 * A rank within a total, such as a vintage's place among its region's.
 */
public class RankingItem implements java.io.Serializable {
    public int rank;
    public int total;
}
