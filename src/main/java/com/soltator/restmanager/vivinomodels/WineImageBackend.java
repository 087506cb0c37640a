package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineImage;
import java.io.Serializable;

public class WineImageBackend extends WineImage implements Serializable {
    public ImageVariations variations;
}
