/*
 * Events a location flow reports to its host: user actions, search start and stop, coordinate
 * changes, permission rationale and a received Location.
 */
package app.misc;

import android.location.Location;

public interface LocationCallbacks {
    public void onRefresh();
    public void onRetry();
    public void onCancel();
    public void onClose();

    public void onCoordinatesChanged(double latitude, double longitude);

    public void onSearchStarted();
    public void onSearchStopped();

    public void onPermissionRationale();

    public void onLocationReceived(Location location);
}
