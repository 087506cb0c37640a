/*
 * Chapter item holding an explore query, a list of VintageBackend and a callComplete flag.
 */
package com.soltator.models;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.util.ArrayList;

public class ExploreBand extends ChapterContentItemBase {
    public String exploreQuery;
    public boolean callComplete;
    public ArrayList<VintageBackend> vintageBackendList;
}
