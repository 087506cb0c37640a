package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;
import java.io.Serializable;

/** A food as the backend sends it with a grape, wine or style, with its picture. */
public class FoodBackend extends Food implements Serializable {
    public WineImageBackend background_image;
}
