package app.ui;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import j10.b_2;
import j10.d_2;
import j10.y_2;

/** Opens a loaded vintage with the typed wine name on the wine list result screen. */
public final class WineListVintageCallback implements d_2<VintageBackend> {

    public final WineListResultActivity activity;

    public WineListVintageCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(b_2<VintageBackend> call, y_2<VintageBackend> response) {
        // Opens the vintage only when response.a() holds and the id is positive.
        if (response.a() && response.b.getId() > 0) {
            // The name is read from the input when the response arrives, so edits made while
            // waiting are included.
            activity.onVintageLoaded(response.b.getId(), activity.wineNameInput.getText());
        }
    }

    @Override
    public void b(b_2<VintageBackend> call, Throwable t) {

    }
}
