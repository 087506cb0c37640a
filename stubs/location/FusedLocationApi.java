// Stand-in for Play services' fused location provider (the location service is not rebuilt): it needs a connected session, which no device without Play services gives, so it has no fix and sends no updates.
package location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import api.AuthSession;
import api.StatusPendingResult;

public class FusedLocationApi {
    public Location getLastLocation(e7.e_2 client) {
        return null;
    }

    public StatusPendingResult<Status> requestLocationUpdates(AuthSession client, LocationRequest request, LocationListener listener, Looper looper) {
        StatusPendingResult<Status> result = new StatusPendingResult<>(client);
        result.setResult(client.isConnected() ? Status.y : new Status(17));
        return result;
    }

    public void requestLocationUpdates(e7.e_2 client, LocationRequest request, LocationListener listener) {
        if (client instanceof AuthSession) {
            requestLocationUpdates((AuthSession) client, request, listener, Looper.getMainLooper());
        }
    }
}
