/*
 * Declares the one hook through which a component injects a CompareWinesActivity.
 */
package app.ui;

import com.soltator.activities.CompareWinesActivity;

public interface CompareWinesInjector {
    void inject(final CompareWinesActivity activity);
}
