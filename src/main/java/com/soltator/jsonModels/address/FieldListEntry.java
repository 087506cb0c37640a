/*
 * Serializable list of entries, each a map from string key to string value.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FieldListEntry implements Serializable {
    public ArrayList<HashMap<String,String>> entries;
}
