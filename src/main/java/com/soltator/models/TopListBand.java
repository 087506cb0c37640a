/*
 * Chapter item for a top list, by id, with a VintageBackend list and the callComplete and isOffer
 * flags.
 */
package com.soltator.models;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.util.ArrayList;

public class TopListBand extends ChapterContentItemBase {
    public long topListId;
    public boolean callComplete;
    public ArrayList<VintageBackend> vintageBackendList;
    public boolean isOffer;
}
