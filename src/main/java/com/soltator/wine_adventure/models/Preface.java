package com.soltator.wine_adventure.models;

import com.soltator.models.ChapterContentItemBase;

/**
 * A chapter's opening text, in markdown.
 */
public class Preface extends ChapterContentItemBase {
    public String text;
}
