// Stands in for androidx.core's obfuscated ActivityCompat, handing on to androidx.core.app.ActivityCompat.
package h2;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {

    /** requestPermissions */
    public static void e(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
