package com.soltator.wine_adventure.models;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

/**
 * A band of wines in a chapter under a headline; callComplete once their load has ended.
 */
public class WineBand extends ChapterContentItemBase {
    public String headline;
    public List<VintageBackend> vintageBackendList;
    public boolean callComplete;
}
