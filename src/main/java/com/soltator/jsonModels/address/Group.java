/*
 * A group with a type string and the list of field keys it holds.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {
    public String type;
    public ArrayList<String> fields;
}
