/*
 * Finds the device location for an activity and reports progress to a LocationCallbacks listener.
 * The constructor builds apiClient from the activity, adding this object and a handler that calls
 * onRefresh. When n runs with fine location permission granted, it reports a recent cached fix at
 * once and asks for updates; onLocationChanged stores each new fix and reports it. Every report
 * except the cached fix and the constructor handler goes through dispatchState, which turns a
 * LocationState into one listener call.
 */
package app.misc;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import network.NetworkUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import java.util.Objects;

public final class LocationFinder implements y7.f_2, e7.e_2.b_2, e7.e_2.c_2 {
    /**
     * Static and bumped once per constructor call, so each finder passes a different number to
     * builder.c.
     */
    public static int requestCodeCounter = 1;
    public Location lastLocation;
    public final String tag = LocationFinder.class.getSimpleName();
    public AppCompatActivity activity;
    public LocationCallbacks listener;
    public LocationManager locationManager;
    public f7.s0_2 apiClient;

    public LocationFinder(AppCompatActivity activity, LocationCallbacks listener) {
        this.activity = activity;
        this.listener = listener;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        e7.e_2.a_2 builder = new e7.e_2.a_2(activity);
        builder.a((e7.a_2) y7.g_2.a);
        builder.n.add(this);
        builder.c(activity, requestCodeCounter++, this);
        e7.e_2.c_2 failureListener = new e7.e_2.c_2() {
            @Override
            public final void l(ConnectionResult result) {
                String localTag = LocationFinder.this.tag;
                listener.onRefresh();
            }
        };
        builder.o.add(failureListener);
        apiClient = (f7.s0_2) builder.b();
    }

    /**
     * Dispatches NO_LOCATION_PERMISSION_SCREEN when neither the GPS nor the network provider is
     * on, otherwise LOCATION_CONSENT_DISAGREED when the mode is not high accuracy; when both
     * checks pass it reports nothing.
     */
    public final void checkLocationState() {
        if (!isGpsEnabled() && !isNetworkEnabled()) {
            dispatchState(LocationState.NO_LOCATION_PERMISSION_SCREEN);
        } else if (!isHighAccuracyMode(activity)) {
            dispatchState(LocationState.LOCATION_CONSENT_DISAGREED);
        }
    }

    /**
     * If the setting cannot be read, the exception is caught and mode stays 0, which is
     * LOCATION_MODE_OFF, so the result is false; only LOCATION_MODE_HIGH_ACCURACY gives true.
     */
    public final boolean isHighAccuracyMode(Context context) {
        int mode = 0;
        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return (mode != Settings.Secure.LOCATION_MODE_OFF) && (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    /**
     * Each state triggers exactly one listener method picked by this table, not by matching names;
     * for example SET_SEARCH_BUTTON_ENABLE calls onPermissionRationale and
     * NO_LOCATION_PERMISSION_SCREEN calls onSearchStarted. LOCATION_FOUND passes lastLocation as
     * is, and DOWNLOAD_LOCATION_LIST reads its coordinates, so it needs a fix first.
     */
    public final void dispatchState(LocationState state) {
        Objects.toString(state);
        if (state == LocationState.LOCATION_FOUND) {
            listener.onLocationReceived(lastLocation);
        } else if (state == LocationState.LATLNG_NOT_FOUND) {
            listener.onRefresh();
        } else if (state == LocationState.DOWNLOAD_LOCATION_LIST) {
            this.listener.onCoordinatesChanged(lastLocation.getLatitude(), lastLocation.getLongitude());
        } else if (state == LocationState.NO_LOCATION_SCREEN) {
            this.listener.onCancel();
        } else if (state == LocationState.NO_LOCATION_PERMISSION_SCREEN) {
            this.listener.onSearchStarted();
        } else if (state == LocationState.NO_INTERNET_SCREEN) {
            this.listener.onRetry();
        } else if (state == LocationState.SET_SEARCH_BUTTON_ENABLE) {
            this.listener.onPermissionRationale();
        } else if (state == LocationState.SET_SEARCH_BUTTON_DISABLED) {
            this.listener.onSearchStopped();
        } else if (state == LocationState.LOCATION_CONSENT_DISAGREED) {
            this.listener.onClose();
        }
    }

    @Override
    public final void l(ConnectionResult result) {
        if (NetworkUtils.isOnline()) {
            dispatchState(LocationState.LATLNG_NOT_FOUND);
        } else {
            dispatchState(LocationState.NO_INTERNET_SCREEN);
        }
    }

    @Override
    public final void n(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.q0();
        locationRequest.q1(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.y = 1;
        locationRequest.n1(300000L);
        // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission this method
        // neither reads the last fix nor asks for updates, and tells the listener nothing.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            y7.b_2 location = y7.g_2.b;
            this.lastLocation = location.getLastLocation(this.apiClient);
            // Use the cached fix right away if it is less than five minutes old
            if (this.lastLocation != null && System.currentTimeMillis() - this.lastLocation.getTime() < 300000L) {
                // Calls the listener directly, so unlike onLocationChanged no
                // SET_SEARCH_BUTTON_ENABLE is sent first.
                this.listener.onLocationReceived(this.lastLocation);
            }

            location.requestLocationUpdates(this.apiClient, locationRequest, this);
        }

    }

    @Override
    public final void onLocationChanged(Location location) {
        // lastLocation must be stored before dispatching, because LOCATION_FOUND hands that field
        // to onLocationReceived.
        lastLocation = location;
        dispatchState(LocationState.SET_SEARCH_BUTTON_ENABLE);
        dispatchState(LocationState.LOCATION_FOUND);
    }

    public final boolean isGpsEnabled() {
        // A null LocationManager counts as disabled, both here and in isNetworkEnabled.
        return this.locationManager != null && this.locationManager.isProviderEnabled("gps");
    }

    public final boolean isNetworkEnabled() {
        return this.locationManager != null && this.locationManager.isProviderEnabled("network");
    }

    @Override
    public final void j(int cause) {
    }

    public enum LocationState {
        LOCATION_CONSENT_DISAGREED,
        LOCATION_FOUND,
        LATLNG_NOT_FOUND,
        DOWNLOAD_LOCATION_LIST,
        NO_LOCATION_SCREEN,
        NO_LOCATION_PERMISSION_SCREEN,
        NO_INTERNET_SCREEN,
        SET_SEARCH_BUTTON_ENABLE,
        SET_SEARCH_BUTTON_DISABLED;

        LocationState() {
        }
    }
}
