/*
 * Integer minimum and maximum bounds, as PriceRange holds them twice.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Range implements Serializable {
    public int minimum;
    public int maximum;
}
