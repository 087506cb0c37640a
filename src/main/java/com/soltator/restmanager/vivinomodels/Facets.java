package com.soltator.restmanager.vivinomodels;

/** The explore search's facets: for each filter, the values that have results. */
public class Facets {
    public Facet wine_types;
    public Facet countries;
    public Facet grapes;
    public Facet wine_styles;
    public Facet regions;
    public Facet food_pairings;
}
