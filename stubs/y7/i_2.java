// Stand-in for Play services' SettingsClient (the location service is not rebuilt): the settings are met when the device's location is on.
package y7;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public final class i_2 extends e7.d_2<e7.a_2.d_2.c_2> {
    public i_2(Activity activity) {
        super(activity, new e7.a_2.d_2.c_2());
    }

    /** Checks the location settings: succeeds while a location provider is on, fails otherwise. */
    @Override
    public n8.l_2<Object> doRead(f7.t_2 call) {
        LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isLocationEnabled()) {
            return n8.o_2.forResult(null);
        }
        return n8.o_2.forException(new IllegalStateException("Location is turned off"));
    }
}
