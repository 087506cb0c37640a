/*
 * A winery's sponsored text as the backend sends it: ids, language, extract, full content and an
 * image.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

public class WinerySponsorshipBackend implements Serializable {
    public WineImageBackend image;
    public long id;
    public long wineryId;
    public String language;
    public String extract;
    public String content;
}
