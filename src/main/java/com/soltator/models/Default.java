package com.soltator.models;

/**
 * A plain markdown segment of an adventure chapter.
 */
public class Default extends ChapterContentItemBase {
    public String text;

    public Default(String text) {
        this.text = text;
    }
}
