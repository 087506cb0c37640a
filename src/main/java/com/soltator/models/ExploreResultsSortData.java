package com.soltator.models;

public enum ExploreResultsSortData {
    HIGHEST_RATED;
    public String orderBy;
    public String order;
    public int getSortByText() { return 0; }
}
