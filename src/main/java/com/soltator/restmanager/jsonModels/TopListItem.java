package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * One vintage's place on a top list, with its rank now and before.
 */
public class TopListItem extends VintageTopListRanking {
    private VintageBackend vintage;
    private int rank;
    private int previous_rank;

    public VintageBackend getVintage() {
        return vintage;
    }

    public int getRank() {
        return rank;
    }

    public int getPrevious_rank() {
        return previous_rank;
    }
}
