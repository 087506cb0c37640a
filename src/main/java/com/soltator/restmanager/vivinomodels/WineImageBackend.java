package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineImage;
import java.io.Serializable;

/**
 * An image as the backend sends it, with its variations.
 */
public class WineImageBackend extends WineImage implements Serializable {
    public ImageVariations variations;
}
