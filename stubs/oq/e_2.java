// Stand-in for the locale library's component callbacks, handing configuration changes to its hook.
package oq;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class e_2 implements ComponentCallbacks {
    public final c_2 a;

    public e_2(c_2 hook) {
        this.a = hook;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        a.a(configuration);
    }

    @Override
    public void onLowMemory() {
    }
}
