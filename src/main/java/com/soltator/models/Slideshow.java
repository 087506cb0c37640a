/*
 * Chapter item holding a list of image strings for a slideshow.
 */
package com.soltator.models;

import java.util.ArrayList;

public class Slideshow extends ChapterContentItemBase {
    public ArrayList<String> images;
}
