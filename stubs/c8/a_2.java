// Stand-in for Google Maps' GoogleMap (the map renderer is not rebuilt): it keeps its markers and camera but draws no map.
package c8;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom = 2f;
    public boolean myLocationEnabled;
    /** Told where the map is tapped. */
    public c_2 tapListener;

    /** Shows the device's location. */
    public void f() {
        myLocationEnabled = true;
    }

    /** Adds a marker. */
    public MarkerOptions a(MarkerOptions options) {
        markers.add(options);
        return options;
    }

    /** Moves the camera. */
    public void e(b_2 update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
    }

    /** Animates the camera; without a renderer it moves at once. */
    public void c(b_2 update) {
        e(update);
    }

    /**
     * The spot dx, dy dp right of and below the map's middle, where the camera's target (0, 0 at
     * first) shows: the Web Mercator projection of a 256 dp world at zoom 0, doubled each zoom level.
     */
    public LatLng spotAt(double dx, double dy) {
        LatLng target = cameraTarget != null ? cameraTarget : new LatLng(0, 0);
        double world = 256 * Math.pow(2, cameraZoom);
        double sin = Math.sin(Math.toRadians(target.latitude));
        double x = (target.longitude + 180) / 360 * world + dx;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + dy;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
    }

    /** Removes the markers. */
    public void clear() throws android.os.RemoteException {
        markers.clear();
    }

    /** Told where the map was tapped. */
    public interface c_2 {
        void a(LatLng latLng);
    }
}
