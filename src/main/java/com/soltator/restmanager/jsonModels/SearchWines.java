/*
 * One wine in search results: wine and winery names, wine type, label image as a Uri, and wine id.
 */
package com.soltator.restmanager.jsonModels;

import android.net.Uri;
import com.soltator.databasemanager.othermodels.WineType;
import java.io.Serializable;

public class SearchWines implements Serializable {
    public String wine_name;
    public String winery_name;
    public WineType wine_type;
    public Uri wine_label;
    public long wine_id;
}
