/*
 * Callback interface whose single method receives a VintageDetailsActivity.
 */
package app.ui;

import com.soltator.activities.VintageDetailsActivity;

public interface VintageDetailsHandler {
    void onVintageDetails(VintageDetailsActivity vintageDetailsActivity);
}
