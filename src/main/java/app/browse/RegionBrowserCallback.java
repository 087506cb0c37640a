/*
 * Declares a single callback that receives a RegionBrowserActivity once it is ready.
 */
package app.browse;

import com.soltator.elbevik.activities.RegionBrowserActivity;

public interface RegionBrowserCallback {
    void onRegionBrowserReady(RegionBrowserActivity regionBrowserActivity);
}
