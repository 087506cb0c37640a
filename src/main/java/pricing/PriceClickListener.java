/*
 * Reads the vintage id tag from the price button and passes that id, with the screen's tracking
 * source, to the DialogHelper.
 */
package pricing;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import app.misc.EventTracker;
import app.misc.TrackingSource;
import soltator.web.app.R;

/** A tap on a list's price button: the quantity picker opens for the vintage the button holds. */
public final class PriceClickListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final FancyPriceView button;
    public final TrackingSource source;
    public final EventTracker tracker;

    public PriceClickListener(DialogHelper dialogHelper, FancyPriceView button, TrackingSource source, EventTracker tracker) {
        this.dialogHelper = dialogHelper;
        this.button = button;
        this.source = source;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View view) {
        // The tag is read from the stored button, not from the view passed to onClick.
        Object tag = button.getTag(R.id.vintage_id);
        // A Vintage tag gives its getId(), and a Long tag of 42 gives 42. Any other tag, or none,
        // gives null, and the click then does nothing.
        Long vintageId = tag instanceof Vintage ? ((Vintage) tag).getId() : tag instanceof Long ? (Long) tag : null;
        if (vintageId != null) {
            dialogHelper.showQuantityPicker(vintageId, source);
        }
    }
}
