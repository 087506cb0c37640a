// Stand-in for Play services' resolving result callbacks (sign-in services are not rebuilt): c on success, d on a failure without resolution.
package e7;

import android.app.Activity;

import com.google.android.gms.common.api.Status;

public abstract class j_2 implements m_2 {
    public j_2(Activity activity) {
    }

    public abstract void c(l_2 result);

    public abstract void d(Status status);

    @Override
    public final void a(l_2 result) {
        if (result.getStatus().a1()) {
            c(result);
        } else {
            d(result.getStatus());
        }
    }
}
