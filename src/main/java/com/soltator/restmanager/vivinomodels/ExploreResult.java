package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class ExploreResult implements Serializable {
    public int records_matched;
    public ArrayList<MatchBackend> matches;
    public MarketBackend market;
}
