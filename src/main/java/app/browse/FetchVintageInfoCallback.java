/*
 * Declares a single callback that receives a FetchVintageInfoActivity once it is ready.
 */
package app.browse;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public interface FetchVintageInfoCallback {
    void onFetchVintageReady(FetchVintageInfoActivity fetchVintageInfoActivity);
}
