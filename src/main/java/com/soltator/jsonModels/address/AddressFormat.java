package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;
import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * How addresses are entered for a country: the fields, their layout, prefilled values and where
 * goods ship to.
 */
public class AddressFormat implements Serializable {
    public ShipTo ship_to;
    public AutocompleteFinder autocomplete_finder;
    public LinkedHashMap<String,Field> fields;
    public Prefill prefill;
    public DisplayFields display_fields;
}
