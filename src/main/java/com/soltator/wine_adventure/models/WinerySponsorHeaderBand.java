package com.soltator.wine_adventure.models;

import com.soltator.models.ChapterContentItemBase;

/**
 * The head of a winery's sponsored page: the winery.
 */
public class WinerySponsorHeaderBand extends ChapterContentItemBase {
    public final Object winery;

    public WinerySponsorHeaderBand(Object winery) {
        this.winery = winery;
    }
}
