// Stand-in for Play services' GoogleApiClient implementation (sign-in and location services are not rebuilt).
package f7;

import android.content.Context;

public final class s0_2 extends apiinternal.ApiClientImpl {
    public s0_2(Context context) {
        super(context);
    }
}
