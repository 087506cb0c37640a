package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class TopListItem implements Serializable {
    private VintageBackend vintage;
    private long top_list_id;
    private int rank;
    private int previous_rank;

    public VintageBackend getVintage() {
        return vintage;
    }

    public long getTopListId() {
        return top_list_id;
    }

    public int getRank() {
        return rank;
    }

    public int getPrevious_rank() {
        return previous_rank;
    }

    public void setTopListId(Long topListId) {
        this.top_list_id = topListId;
    }
}
