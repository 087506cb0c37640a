package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import java.io.Serializable;

/**
 * One item of an adventure chapter. Its type picks the concrete class that the item's JSON is
 * read into.
 */
public class ChapterContentItemBase implements Serializable {
    public Adventure.ItemType type;
}
