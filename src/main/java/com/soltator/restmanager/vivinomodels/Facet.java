/*
 * One filter's value ids and result counts, held as two separate lists.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.ArrayList;

public class Facet implements Serializable {
    public ArrayList<String> ids;
    public ArrayList<Integer> results;
}
