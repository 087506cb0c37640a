/*
 * Handles a tap on a recommended vintage in a wine page list by starting an add-to-cart request
 * for that vintage, tracked as WINE_PAGE_RECOMMENDED_VINTAGES. When the local database already
 * holds the vintage with an image, the request runs at once with the tapped bottle image.
 * Otherwise the progress view is shown and the vintage details are fetched first.
 * VintageFetchCallback then hides the progress view and sends the request once the call ends.
 */
package app.solbenor;

import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;

import app.http.AccountSession;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.database.AppDatabaseHelper;

public final class RecommendedVintageClickListener implements View.OnClickListener {
    public final RecommendedVintages.VintageAdapter parentHolder;
    public final RecommendedVintages.VintageAdapter.VintageHolder viewHolder;
    public final WineHighlightBackend backend;

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.parentHolder.recommendedVintages.activity;
        RecommendedVintages.VintageAdapter.VintageHolder holder = this.viewHolder;
        View view2 = holder.progressBar;
        long vintageId = this.backend.vintage_id;
        ImageView imageView = holder.bottleImage;
        TrackingSource trackingSource = TrackingSource.WINE_PAGE_RECOMMENDED_VINTAGES;
        // Hides the progress view before a path is chosen; 8 is View.GONE.
        RecommendedVintages.setVisibilityIfPresent(view2, 8);
        Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);

        // The direct path needs all three: the vintage row, an image from VintageHelper and an
        // image id. If any one is missing, the details are fetched over the network.
        if (vintage != null && VintageHelper.getImage(vintage) != null && vintage.getImage_id() != null) {
            RecommendedVintages.setVisibilityIfPresent(view2, 8);
            AddToCartRequest request = new AddToCartRequest(baseActivity);
            request.setVintageId(vintageId);
            request.imageView = imageView;
            request.trackingSource = trackingSource;
            request.execute();
        } else {
            // 0 is View.VISIBLE; the progress view stays up until VintageFetchCallback hides it.
            RecommendedVintages.setVisibilityIfPresent(view2, 0);
            // The state sent is read from the wine list preferences under pref_key_state and is
            // null when unset.
            AccountSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).enqueue(new VintageFetchCallback(view2, baseActivity, vintageId, imageView));
        }
    }

    public RecommendedVintageClickListener(RecommendedVintages.VintageAdapter vintageAdapter, RecommendedVintages.VintageAdapter.VintageHolder vintageHolder, WineHighlightBackend wineHighlightBackend) {
        this.parentHolder = vintageAdapter;
        this.viewHolder = vintageHolder;
        this.backend = wineHighlightBackend;
    }
}
