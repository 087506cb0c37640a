/*
 * Wraps the pickup_locations list that getPickupLocations returns.
 */
package com.soltator.restmanager.vivinomodels;

public class PickupLocations {
    public java.util.List<PickupLocation> pickup_locations;
}
