// Stands in for androidx.core's obfuscated ViewCompat (API 21 part), handing on to androidx.core.view.ViewCompat.
package u2.z_2;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class i_2 {

    private i_2() {
    }

    /** setElevation */
    public static void s(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /** setTransitionName */
    public static void v(View view, String transitionName) {
        ViewCompat.setTransitionName(view, transitionName);
    }
}
