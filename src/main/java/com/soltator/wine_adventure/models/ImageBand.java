/*
 * Chapter content item of type IMAGE_BAND that holds either plain text or a parsed commonmark
 * Node; each constructor fills one and leaves the other null.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

import org.commonmark.node.Node;

public class ImageBand extends ChapterContentItemBase {
    public Node node;
    public String text;

    public ImageBand(String text) {
        this.type = Adventure.ItemType.IMAGE_BAND;
        this.text = text;
    }

    public ImageBand(Node node) {
        this.type = Adventure.ItemType.IMAGE_BAND;
        this.node = node;
    }
}
