// Stand-in for Play services' location listener (the location service is not rebuilt).
package location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
