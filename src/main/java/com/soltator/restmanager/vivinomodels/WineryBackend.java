package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Winery;
import java.io.Serializable;

public class WineryBackend extends Winery implements Serializable {
    public Region region;
    public WineImageBackend background_image;
}
