// Stand-in for Google Maps' CameraUpdate (the map renderer is not rebuilt): a target and zoom, either may be unset.
package c8;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    public final LatLng target;
    public final Float zoom;

    public b_2(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
