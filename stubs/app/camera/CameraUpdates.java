// Stand-in for Google Maps' CameraUpdateFactory under the name the add-place screen calls (the map renderer is not rebuilt).
package app.camera;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.mapupdate.CameraUpdateWrapper;

public final class CameraUpdates {
    private static final Delegate DELEGATE = new Delegate();

    private CameraUpdates() {
    }

    public static CameraUpdateWrapper newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdateWrapper(new c8.b_2(latLng, zoom));
    }

    public static Delegate getDelegate() {
        return DELEGATE;
    }

    /** Makes the camera updates. */
    public static final class Delegate {
        public c8.b_2 newCameraPosition(CameraPosition position) throws RemoteException {
            return new c8.b_2(position.target, position.zoom);
        }
    }
}
