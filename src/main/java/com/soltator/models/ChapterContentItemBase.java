package com.soltator.models;

import java.io.Serializable;
import com.soltator.databasemanager.vivinomodels.Adventure;
/**
 * One item of an adventure chapter. Its type picks the concrete class that the item's JSON is
 * read into.
 */
public class ChapterContentItemBase implements Serializable {
    public Adventure.ItemType type;
}
