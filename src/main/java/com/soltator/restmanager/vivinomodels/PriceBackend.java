/*
 * A price from the database model, extended with the backend's location as a place.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.jsonModels.PlaceBackend;
import java.io.Serializable;

public class PriceBackend extends com.soltator.databasemanager.vivinomodels.Price implements Serializable {
    public PlaceBackend location;
}
