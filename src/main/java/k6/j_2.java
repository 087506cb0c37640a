/*
 * Reacts to the location settings being met by requesting the last known location for the address
 * finder's host activity, then either reverse-geocodes it on a background thread or shows a
 * location error.
 */
package k6;

import android.location.Location;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.checkout2.LocationFinder;
import checkout.billing.AddressFinderCallback;

/**
 * Case 6: the location settings are met, so the address finder asks the location client for the
 * device's location and reverse-geocodes it away from the main thread.
 */
public final class j_2 implements n8.h_2<Object> {
    public final Object target;
    public final Object client;
    public final int action;

    public j_2(Object target, Object client, int action) {
        this.target = target;
        this.client = client;
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        // The success result is ignored; target must be a LocationFinder whose host is an
        // AddressFinderCallback, or the casts throw.
        final LocationFinder finder = (LocationFinder) target;
        ((y7.c_2) client).getLastLocation()
                .g(((AddressFinderCallback) finder.host).activity, (Location location) -> {
                        // Each location gets its own one-thread executor; shutdown lets the
                        // submitted geocode task finish and then ends the thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(() -> LocationFinder.reverseGeocode(finder, location));
                        executor.shutdown();
                })
                .d(((AddressFinderCallback) finder.host).activity, e -> {
                    ((AddressFinderCallback) finder.host).hideLoading();
                    finder.showLocationError(com.soltator.checkout.R.string.location_error);
                });
    }
}
