/*
 * One FlavorGroup with its primary keywords, each a FlavorKeyword name and count;
 * TasteCharacteristics holds a list of these.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import java.io.Serializable;
import java.util.ArrayList;

public class Flavor implements Serializable {
    public ArrayList<FlavorKeyword> primary_keywords;
    public FlavorGroup group;
}
