// Stand-in for Play services' call result (sign-in services are not rebuilt): anything that carries a status.
package api;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
