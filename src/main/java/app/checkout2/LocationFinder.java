/*
 * Finds the user's current location for the shipping form and turns it into an address.
 * requestLocation checks that a geocoder exists, shows loading, builds a one-entry location
 * request and settings check, and registers success and failure handlers on the resulting task.
 * reverseGeocode looks up one address for a location, logs which address parts were found and
 * hands the address on through the UI thread. A null location, an empty result or any exception
 * hides loading and shows location_error instead. Every method casts host to
 * AddressFinderCallback, whose activity supplies the context and UI thread.
 */
package app.checkout2;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.soltator.checkout.R;

import app.analytics.event.Analytics;
import app.ui.DispatchRunnable;

import checkout.billing.AddressFinderCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Location finder
 */
public final class LocationFinder {

    /**
     * Host of the location finder
     */
    public interface LocationView {
        void hideLoading();
    }

    public static final int locationRequestCode = 0;
    /**
     * Declared as LocationView but cast to AddressFinderCallback everywhere it is used.
     */
    public final LocationView host;

    /**
     * Constructor
     *
     * @param host The locationFinderHost
     */
    public LocationFinder(LocationView host) {
        this.host = host;
    }

    /**
     * Requests the user's location after checking the location settings
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        // return if geolocation is not present
        if (!Geocoder.isPresent()) {
            // Returns before loading is shown, so the user sees neither a spinner nor an error.
            return;
        }

        ((AddressFinderCallback) host).activity.setLoading(true);

        LocationRequest locationRequest = LocationRequest.q0();
        locationRequest.q1(100);
        locationRequest.y = 1;

        // The settings request takes a list, which here holds only the one request.
        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        arrayList.add(locationRequest);

        final e7.d_2<e7.a_2.d_2.c_2> check = new y7.i_2(((AddressFinderCallback) host).activity);

        LocationSettingsRequest locationSettings = new LocationSettingsRequest(arrayList, false, false);

        f7.t_2.a_2 builder = f7.t_2.builder();
        builder.a = new j2.c_2(locationSettings, 6);
        builder.d = 2426;

        final n8.l_2 locationSettingsTask = check.doRead(builder.a());

        y7.c_2 locationListener = new y7.c_2(((AddressFinderCallback) host).activity);

        // wait for the outcome of the location settings checks
        locationSettingsTask.g(((AddressFinderCallback) host).activity, new k6.j_2(this, locationListener, 6)).d(((AddressFinderCallback) host).activity, new com.facebook.appevents.ml.b_2(this, 9));
    }

    /**
     * Reverse geo-codes the location
     * @param locationFinder The location finder
     * @param location the location
     */
    public static void reverseGeocode(LocationFinder locationFinder, Location location) {
        // Fails at once on a null finder, before the host is touched.
        Objects.requireNonNull(locationFinder);
        // Without a location there is nothing to geocode, so it goes straight to the error path.
        if (location == null) {
            ((AddressFinderCallback) locationFinder.host).hideLoading();
            locationFinder.showLocationError(R.string.location_error);
            return;
        }

        try {
            Geocoder g = new Geocoder(((AddressFinderCallback) locationFinder.host).activity);
            // getFromLocation is synchronous and asks for at most one result; the found address is
            // moved to the UI thread below.
            List<Address> fromLocation = g.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
              if (fromLocation != null && !fromLocation.isEmpty()) {
                  Address address = fromLocation.get(0);

                  // Only the names of the fields that are present are logged, never their values.
                  StringBuilder s = new StringBuilder(100);
                  if (address.getThoroughfare() != null) {
                      s.append("street").append(",");
                  }
                  if (address.getSubLocality() != null || address.getLocality() != null) {
                      s.append("city").append(",");
                  }
                  if (address.getAdminArea() != null) {
                      s.append("state").append(",");
                  }
                  if (address.getPostalCode() != null) {
                      s.append("zip code").append(",");
                  }
                  if (address.getCountryCode() != null) {
                      s.append("country").append(",");
                  }
                  // Removes the trailing comma: street and country give "street,country," and then
                  // "[street,country]". With no field present the length would become -1, which
                  // throws, and the catch below turns that into a location error.
                  s.setLength(s.length() - 1);
                  Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND, "Fields", "[" + s.toString() + "]");

                  ((AddressFinderCallback) locationFinder.host).activity.runOnUiThread(new com.facebook.d_2(locationFinder, address, 10));
                  // Returning here skips the hide-and-error steps at the end.
                  return;
              }
        }
        catch (Exception e) {
        }

        ((AddressFinderCallback) locationFinder.host).hideLoading();
        // Reached on an empty result or on any exception caught above.
        locationFinder.showLocationError(R.string.location_error);
    }

    /**
     * Show location error
     * @param i The message resource
     */
    public final void showLocationError(int i) {
        ((AddressFinderCallback) host).activity.runOnUiThread(new DispatchRunnable(this, i, 1));
    }

    /** The user let the app read the location, or turned location on: looks it up. */
    public final void onPermissionGranted() {
        requestLocation();
    }

    /** The user refused: tells why the location is needed. */
    public final void onPermissionDenied(int messageRes) {
        showLocationError(messageRes);
    }
}
