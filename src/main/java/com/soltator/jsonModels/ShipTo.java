package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The address fields a shipping destination needs.
 */
public class ShipTo implements Serializable {
    public ArrayList<String> fields;
}
