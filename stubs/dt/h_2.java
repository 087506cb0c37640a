// Stands in for Hilt's obfuscated EntryPoints, handing on to dagger.hilt.EntryPoints on the application's component.
package dt;

import android.content.Context;

import dagger.hilt.EntryPoints;

public final class h_2 {

    private h_2() {
    }

    /** get: the entry point of the application's component. */
    public static <T> T b0(Object component, Class<T> entryPoint) {
        Object holder = component instanceof Context ? ((Context) component).getApplicationContext() : component;
        return EntryPoints.get(holder, entryPoint);
    }
}
