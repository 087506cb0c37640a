// Stand-in for Play services' LocationServices (the location service is not rebuilt).
package location;

import api.Api;

public final class LocationApis {
    public static final Api api = y7.g_2.a;
    public static final FusedLocationApi fusedLocationApi = y7.g_2.b;
}
