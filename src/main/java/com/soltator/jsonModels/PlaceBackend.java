/*
 * Extends Place with a nested Location, References and Statistics, and also holds flat top-level
 * fields for the same kinds of data. Only the flat fields have setters. Nothing here copies values
 * between the nested objects and the flat fields, so each side keeps whatever it was filled with.
 * When code reads coordinates, references or counts, it must decide which side it reads.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Place;
import java.io.Serializable;

/**
 * A place as the backend sends it, with its location, references in place directories and counts.
 */
public class PlaceBackend extends Place implements Serializable {
    /**
     * Location holds lat and lng as primitive doubles, which default to 0. The latitude and
     * longitude fields below are boxed and can be null.
     */
    public Location location;
    public Double latitude;
    public Double longitude;
    public References references;
    public Statistics statistics;
    public String foursquare;
    public String google_places;
    public int vintages_count;
    public int bought_vintages_count;
    public int user_vintages_count;
    public boolean online;

    /**
     * These setters write only the flat fields, never the nested References or Statistics objects.
     */
    public void setFoursquare(String foursquare) {
        this.foursquare = foursquare;
    }

    public void setGoogle_places(String google_places) {
        this.google_places = google_places;
    }

    public void setVintages_count(int vintages_count) {
        this.vintages_count = vintages_count;
    }

    public void setBought_vintages_count(int bought_vintages_count) {
        this.bought_vintages_count = bought_vintages_count;
    }

    public void setUser_vintages_count(int user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public static class Location implements Serializable {
        public double lat;
        public double lng;
    }

    public static class References implements Serializable {
        public String foursquare;
        public String google_places;
    }

    public static class Statistics implements Serializable {
        public int vintages_count;
        public int bought_vintages_count;
        public int user_vintages_count;
    }
}
