/*
 * Handles the map becoming ready on the add-place screen. It gives the map controller to the
 * activity. When location permission is granted, it also turns on the my-location layer and
 * centres the camera on the last known fused location. Camera moves go through CameraUpdates and a
 * CameraUpdateWrapper, and a RemoteException from the map delegate is rethrown as
 * RemoteCallException. After that, the map is cleared and a MultiCallback listener is attached,
 * whether or not permission was granted.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import java.util.Objects;

import app.callbacks.MultiCallback;
import app.camera.CameraUpdates;
import crash.CrashReporter;
import location.LocationApis;
import app.map.MapController;
import app.map.MapReadyCallback;
import app.maperrors.RemoteCallException;
import app.mapupdate.CameraUpdateWrapper;
import app.misc.GoogleSignInManager;
import compat.ColorResources;

public final class AddPlaceMapCallback implements MapReadyCallback {
    public final AddPlaceActivity activity;

    @Override
    public final void onMapReady(MapController mapController) {
            AddPlaceActivity addPlaceActivity = this.activity;
            // Stored first, so every later step reaches the map through addPlaceActivity.map
            // rather than the parameter.
            addPlaceActivity.map = mapController;
            // A result of 0 is PackageManager.PERMISSION_GRANTED. Either fine or coarse permission
            // is enough to enable the my-location layer.
            if (ColorResources.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_FINE_LOCATION") == 0 || ColorResources.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                addPlaceActivity.map.enableMyLocation();
                GoogleSignInManager googleSignInManager = new GoogleSignInManager(addPlaceActivity.getBaseContext());
                googleSignInManager.activity = addPlaceActivity;
                Location lastLocation = null;
                // The API client is built before the lookup. If it stays null, lastLocation stays
                // null.
                googleSignInManager.buildClient(null);
                try {
                    Context baseContext = addPlaceActivity.getBaseContext();
                    // The last location is read only with fine permission. With coarse permission
                    // alone, lastLocation remains null.
                    if (googleSignInManager.googleApiClient != null && ColorResources.checkSelfPermission(baseContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        lastLocation = LocationApis.fusedLocationApi.getLastLocation(googleSignInManager.googleApiClient);
                    }
                    // A null lastLocation throws here and drops into the catch below, so neither
                    // camera move happens.
                    addPlaceActivity.map.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 13.0f));
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    // The second move keeps the same point at zoom 17 with tilt and bearing 0,
                    // replacing the zoom 13 view just applied.
                    CameraPosition position = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
                    MapController map = addPlaceActivity.map;
                    CameraUpdateWrapper update;
                    try {
                        update = new CameraUpdateWrapper(CameraUpdates.getDelegate().newCameraPosition(position));
                    } catch (RemoteException remoteException) {
                        throw new RemoteCallException(remoteException);
                    }
                    map.moveCamera(update);
                } catch (Exception e) {
                    Log.e("AddPlaceActivity", "Exception: " + e);
                    CrashReporter.getInstance().recordException(e);
                }
            }
            // Runs on every call, with or without permission. requireNonNull throws if the map
            // field is null.
            MapController map = addPlaceActivity.map;
            Objects.requireNonNull(map);
            try {
                map.delegate.clear();
            } catch (RemoteException remoteException) {
                throw new RemoteCallException(remoteException);
            }
            addPlaceActivity.map.setListener(new MultiCallback(addPlaceActivity, 8));
    }

    public AddPlaceMapCallback(AddPlaceActivity addPlaceActivity) {
        this.activity = addPlaceActivity;
    }
}
