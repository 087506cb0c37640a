package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of explore results: the matching vintages with their prices, and how many matched.
 */
public class ExploreResult implements Serializable {
    public int records_matched;
    public ArrayList<MatchBackend> matches;
    public MarketBackend market;
}
