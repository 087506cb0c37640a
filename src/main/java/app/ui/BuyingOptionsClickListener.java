/*
 * Click handler on the buying-options screen that adds a vintage to the cart. It loads the vintage
 * from the local database by id. It sends an AddToCartRequest with the wine image and the
 * SHOW_ALL_BUYING_OPTIONS source when the vintage is stored and, if checkAvailability is set,
 * VintageHelper.findVintage also returns it. Otherwise it fetches the vintage details from the API
 * and passes the id and image on to BuyingOptionsLoadCallback.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.database.AppDatabaseHelper;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.TopListInclude;

public final class BuyingOptionsClickListener
implements View.OnClickListener {
    /**
     * When true, a locally stored vintage is used only if findVintage returns non-null for it;
     * when false, any stored copy is enough.
     */
    public final boolean checkAvailability;
    public final BuyingOptionsActivity activity;
    public final Vintage vintage;

    @Override
    public final void onClick(View view) {
        BuyingOptionsActivity buyingOptionsActivity = this.activity;
        Vintage clickedVintage = this.vintage;
        boolean availabilityRequired = this.checkAvailability;
        long id = clickedVintage.getId();
        ImageView wineImage = buyingOptionsActivity.wineImage;
        TrackingSource source = TrackingSource.SHOW_ALL_BUYING_OPTIONS;
        // Only the clicked vintage's id is used from here on; the stored copy decides which path
        // runs.
        Vintage storedVintage = AppDatabaseHelper.getVintageDao().load(id);
        if (storedVintage != null && (!availabilityRequired || VintageHelper.findVintage(storedVintage) != null)) {
            AddToCartRequest request = new AddToCartRequest(buyingOptionsActivity);
            request.setVintageId(id);
            request.imageView = wineImage;
            request.source = source;
            request.send();
        } else {
            // The saved state preference is passed along, or null if it was never set; enqueue
            // makes the request asynchronous, so onClick returns before any response arrives.
            buyingOptionsActivity.api.getVintageDetails(String.valueOf(id), true, TopListInclude.reference, true, null, null,
                    buyingOptionsActivity.preferences.getString("pref_key_state", null)).enqueue(new BuyingOptionsLoadCallback(buyingOptionsActivity, id, wineImage));
        }
    }

    public BuyingOptionsClickListener(BuyingOptionsActivity buyingOptionsActivity, Vintage vintage, boolean checkAvailability) {
        this.activity = buyingOptionsActivity;
        this.vintage = vintage;
        this.checkAvailability = checkAvailability;
    }
}
