// Stand-in for Play services' CredentialsClient (sign-in services are not rebuilt).
package w6;

import android.content.Context;

public final class c_2 extends e7.d_2<u6.a_2.a_3> {
    public c_2(Context context, u6.a_2.a_3 options) {
        super(context, options);
    }
}
