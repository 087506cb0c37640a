package app.availability;

import com.soltator.CoreApplication;

import network.NetworkUtils;
import soltator.web.app.R;

/**
 * Whether an action that needs the backend, such as following friends, can run now.
 */
public final class ActionAvailability {

    /** The device is online. */
    public static boolean isAvailable() {
        return NetworkUtils.isOnline();
    }

    /** Tells the user that the action needs a connection. */
    public static void notifyUnavailable() {
        CoreApplication.showToastResource(R.string.no_internet_connection);
    }
}
