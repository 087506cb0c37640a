package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/** The explore search's facets: for each filter, the values that have results. */
public class Facets implements Serializable {
    public Facet wine_types;
    public Facet countries;
    public Facet grapes;
    public Facet wine_styles;
    public Facet regions;
    public Facet food_pairings;
    public Facet merchants;
}
