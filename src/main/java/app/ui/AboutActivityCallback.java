/*
 * Declares a single callback that receives an AboutActivity instance.
 */
package app.ui;

import com.soltator.activities.AboutActivity;

public interface AboutActivityCallback {
    public void onAboutReady(AboutActivity activity);
}
