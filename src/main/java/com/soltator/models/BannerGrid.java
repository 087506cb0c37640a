package com.soltator.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A grid of banners in an adventure chapter, each opening its link.
 */
public class BannerGrid extends ChapterContentItemBase {
    public ArrayList<Banner> banners;

    public static class Banner implements Serializable {
        public String image;
        public String link;
    }
}
