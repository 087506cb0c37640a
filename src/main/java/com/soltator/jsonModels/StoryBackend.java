/*
 * A story with an id, text and an image, wrapping the ActivityItemBase it refers to.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;

public class StoryBackend implements Serializable {
    public long id;
    public ActivityItemBase activity;
    public String text;
    public WineImageBackend image;
}
