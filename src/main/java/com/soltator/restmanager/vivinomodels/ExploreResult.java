package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of explore results: the matching vintages with their prices, how many matched, and the
 * facets of the search (each filter value's count of results).
 */
public class ExploreResult implements Serializable {
    public int records_matched;
    public ArrayList<MatchBackend> matches;
    public MarketBackend market;
    public Facets facets;
}
