// Stand-in for Firebase Performance's DeviceCacheManager: the preferences it caches settings in, made once a context is there.
package perf;

import android.content.SharedPreferences;

public final class AdapterContext {
    public SharedPreferences sharedPreferences;
}
