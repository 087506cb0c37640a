package com.soltator.wine_adventure.models;

import com.soltator.models.ChapterContentItemBase;

/**
 * The chapter's invitation to take its quiz.
 */
public class TakeQuizBand extends ChapterContentItemBase {
}
