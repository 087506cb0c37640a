// Stands in for Hilt's ActivityComponentManager under the name the app calls (v = generatedComponent); hands on to the real one.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

public class a_2 extends ActivityComponentManager {
    public a_2(Activity activity) {
        super(activity);
    }

    public Object v() {
        return generatedComponent();
    }
}
