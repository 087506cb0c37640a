// Stand-in for Play services' LocationServices (the location service is not rebuilt).
package y7;

import api.Api;

public final class g_2 {
    /** The location api. */
    public static final Api a = new Api("LocationServices.API", new Api.BaseClientBuilder());
    /** The fused location provider. */
    public static final b_2 b = new b_2();
}
