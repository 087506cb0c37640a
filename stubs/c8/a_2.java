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

    /** Removes the markers. */
    public void clear() throws android.os.RemoteException {
        markers.clear();
    }

    /** Told where the map was tapped. */
    public interface c_2 {
        void a(LatLng latLng);
    }
}
