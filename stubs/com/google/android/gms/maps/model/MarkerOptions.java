// Stand-in for Google Maps' MarkerOptions (the map renderer is not rebuilt): where a marker goes, its anchor and icon.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    /** The position. */
    public LatLng a;
    /** The icon. */
    public Object q;
    /** The anchor, as fractions of the icon's width and height. */
    public float x = 0.5f;
    public float y = 1f;

    public MarkerOptions position(LatLng position) {
        this.a = position;
        return this;
    }
}
