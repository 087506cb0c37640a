// Stand-in for Google Maps' RuntimeRemoteException: a map call's RemoteException, unchecked.
package app.maperrors;

import android.os.RemoteException;

public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
