package app.ui;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import j10.b_2;
import j10.d_2;
import j10.y_2;

/** Opens a loaded vintage with the given wine name on the wine list result screen. */
public final class WineListVintageNamedCallback implements d_2<VintageBackend> {

    public final WineListResultActivity activity;
    public final String wineName;

    public WineListVintageNamedCallback(WineListResultActivity activity, String wineName) {
        this.activity = activity;
        this.wineName = wineName;
    }

    @Override
    public void d(b_2<VintageBackend> call, y_2<VintageBackend> response) {
        // The vintage opens only when response.a() holds and the id is positive. The name passed
        // is the one captured at construction.
        if (response.a() && response.b.getId() > 0) {
            activity.onVintageLoaded(response.b.getId(), wineName);
        }
    }

    /**
     * Left empty, so this path changes nothing on screen.
     */
    @Override
    public void b(b_2<VintageBackend> call, Throwable t) {

    }
}
