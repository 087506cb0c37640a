package com.soltator.models;

import java.io.Serializable;

public class BannerGrid extends ChapterContentItemBase {
    public static class Banner implements Serializable {
    }
}
