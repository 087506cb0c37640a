// Hilt's ActivityComponentManager under the name the app calls; hands on to the real one.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

public class a_2 extends ActivityComponentManager {
    /** ActivityComponentBuilderEntryPoint, as the app's activity-retained component implements it. */
    public interface a_3 extends ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    }

    public a_2(Activity activity) {
        super(activity);
    }

    public Object v() {
        return generatedComponent();
    }
}
