// Stand-in for Play services' LocationRequest (the location service is not rebuilt): priority, number of updates and interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public int priority = 102;
    /** The number of updates asked for. */
    public int y = Integer.MAX_VALUE;
    public long interval = 3600000L;

    /** A new request. */
    public static LocationRequest q0() {
        return new LocationRequest();
    }

    /** Sets the priority. */
    public LocationRequest q1(int priority) {
        this.priority = priority;
        return this;
    }

    /** Sets the interval in milliseconds. */
    public LocationRequest n1(long millis) {
        this.interval = millis;
        return this;
    }
}
