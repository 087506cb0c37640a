/*
 * Wraps the private SharedPreferences file session_store, which PreferenceEntry.save reaches by
 * casting its store to this class.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionPreferenceStore implements PreferenceStore {

    public final SharedPreferences preferences;

    public SessionPreferenceStore(Context context) {
        preferences = context.getSharedPreferences("session_store",
                Context.MODE_PRIVATE);
    }
}
