package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Place;
import java.io.Serializable;

/**
 * A place as the backend sends it, with its location, references in place directories and counts.
 */
public class PlaceBackend extends Place implements Serializable {
    public Location location;
    public double latitude;
    public double longitude;
    public References references;
    public Statistics statistics;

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
