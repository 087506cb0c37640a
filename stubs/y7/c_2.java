// Stand-in for Play services' FusedLocationProviderClient (the location service is not rebuilt), handing on to Android's LocationManager.
package y7;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class c_2 {
    private final LocationManager manager;

    public c_2(Activity activity) {
        this.manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest location any enabled provider knows, or null; fails without the permission. */
    public n8.l_2<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return n8.o_2.forResult(best);
        } catch (SecurityException e) {
            return n8.o_2.forException(e);
        }
    }
}
