package com.soltator.models;


public class BannerGrid extends ChapterContentItemBase {
    public static class Banner implements Serializable {
    }
}
