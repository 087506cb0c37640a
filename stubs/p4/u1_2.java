// Stand-in for the attribution SDK's storage: values kept in its own shared preferences.
package p4;

import android.content.Context;
import android.content.SharedPreferences;

public final class u1_2 {
    public final SharedPreferences a;

    public u1_2(Context context) {
        this.a = context.getSharedPreferences("attribution_preferences", Context.MODE_PRIVATE);
    }

    public synchronized void l(String key, String value) {
        a.edit().putString(key, value).apply();
    }
}
