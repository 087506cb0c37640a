package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A top list as the backend sends it, with its author, image and ranked items.
 */
public class TopListBackend extends TopList implements Serializable {
    public ArrayList<TopListItem> items;
    public WineImageBackend image;
    public UserBackend author;
}
