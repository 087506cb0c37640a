package app.solbenor;

import android.view.View;

import app.analytics.event.Analytics;
import app.misc.AddToCartRequest;
import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * A tap on a similar wine's cell records which kind of similar wine it was ("Cheaper" or
 * "Highly rated") and opens that vintage's page.
 */
public final class SimilarWineClickListener implements View.OnClickListener {
    public final SimilarWinesBinder.SimilarWinesAdapter adapter;
    public final String type;
    public final Vintage vintage;
    public final SimilarWinesBinder.SimilarWinesAdapter.WineItemHolder holder;

    public SimilarWineClickListener(SimilarWinesBinder.SimilarWinesAdapter adapter, String type, Vintage vintage,
                                    SimilarWinesBinder.SimilarWinesAdapter.WineItemHolder holder) {
        this.adapter = adapter;
        this.type = type;
        this.vintage = vintage;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_WINE, "Type", type);
        AddToCartRequest request = new AddToCartRequest(adapter.binder.activity);
        request.setVintageId(vintage.getId());
        request.sharedElement = holder.bottleView;
        request.start();
    }
}
