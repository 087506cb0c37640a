/*
 * Acts as the map-ready callback for GoogleMapFragment. When fine-location permission is granted,
 * it first calls `f` on the map. If the fragment's place has both coordinates, it then places a
 * marker there, using an icon made from the fragment's bitmap. Finally it calls `e` and `c` with
 * values from e_2. Any failure while placing the marker is logged, not thrown.
 */
package app.maps;

import android.util.Log;

import androidx.core.content.ContextCompat;

import c8.c_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.fragmentactivities.GoogleMapFragment;

import app.util.AppUtils;

import i9.e_2;

public final class GoogleMapCallback implements c_2 {
    public final GoogleMapFragment fragment;
    public GoogleMapCallback(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void g(c8.a_2 googleMap) {
        GoogleMapFragment fragment = this.fragment;
        // 0 is PackageManager.PERMISSION_GRANTED, so the call is skipped when permission is
        // denied.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            googleMap.f();
        }
        Place place = fragment.place;
        // A missing place or either coordinate being null skips the marker and the later calls
        // entirely.
        if (place != null && place.getLat() != null && fragment.place.getLng() != null) {
            LatLng position = new LatLng(fragment.place.getLat(), fragment.place.getLng());
            // Any exception here is caught and logged under the fragment's tag, so the callback
            // always returns normally.
            try {
                // Marker anchored near its bottom centre
                MarkerOptions options = new MarkerOptions();
                options.a = position;
                options.x = 0.5F;
                options.y = 0.75F;
                options.q = AppUtils.createMarkerIcon(fragment.bitmap);
                googleMap.a(options);
                googleMap.e(e_2.u(position, 15.0F));
                googleMap.c(e_2.J(5.0F));
            } catch (Exception e) {
                Log.e("GoogleMapFragment", "Exception: ", e);
            }
        }
    }
}
