package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;
import java.io.Serializable;
import java.util.ArrayList;

public class TopListBackend extends TopList implements Serializable {
    public ArrayList<TopListItem> items;
    public WineImageBackend image;
    public UserBackend author;
}
