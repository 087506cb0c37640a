/*
 * A pickup point as getPickupLocations returns it inside PickupLocations: id, name, map and hours
 * are plain strings, the address is a nested type of separate fields, and location is the empty
 * Location type.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * A pickup point that a cart can be delivered to.
 */
public class PickupLocation implements Serializable {
    public String id;
    public String name;
    public Address address;
    public String map;
    public String hours;
    public Location location;

    /**
     * Each getter returns its field as stored, with no formatting or defaulting, so callers
     * assemble the printed address themselves.
     */
    public static class Address implements Serializable {
        public String street;
        public String street2;
        public String zip;
        public String city;
        public String state;
        public String country;
        public String getStreet() {
            return street;
        }

        public String getStreet2() {
            return street2;
        }

        public String getZip() {
            return zip;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }
    }
}
