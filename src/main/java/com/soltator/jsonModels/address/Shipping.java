/*
 * Serializable holder of the field groups, kept in list order, for shipping.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class Shipping implements Serializable {
    public ArrayList<Group> groups;
}
