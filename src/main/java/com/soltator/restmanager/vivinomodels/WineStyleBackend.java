/*
 * A wine style from the database model, extended with the foods sent with it.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import java.io.Serializable;
import java.util.ArrayList;

public class WineStyleBackend extends WineStyle implements Serializable {
    public ArrayList<FoodBackend> foods;
}
