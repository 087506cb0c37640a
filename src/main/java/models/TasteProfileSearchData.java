package models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The style, region and grape ids picked on the taste profile search, handed back to the screen
 * that opened it.
 */
public final class TasteProfileSearchData implements Serializable {
    public final ArrayList<Long> styleIds;
    public final ArrayList<Long> regionIds;
    public final ArrayList<Long> grapeIds;

    public TasteProfileSearchData(ArrayList<Long> styleIds, ArrayList<Long> regionIds, ArrayList<Long> grapeIds) {
        this.styleIds = styleIds;
        this.regionIds = regionIds;
        this.grapeIds = grapeIds;
    }
}
