package com.soltator.wine_adventure.models;

import com.soltator.models.ChapterContentItemBase;

/**
 * Points to the chapter that follows: the adventure and the current chapter's number (from 0).
 */
public class NextChallengeHintBand extends ChapterContentItemBase {
    public long adventureId;
    public int currentChapterNumber;
}
