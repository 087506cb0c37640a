/*
 * Finishes the details fetch started by RecommendedVintageClickListener. On either outcome it
 * hides the loading view and starts an add-to-cart request for the vintage, with tracking source
 * WINE_PAGE_RECOMMENDED_VINTAGES. A successful response body is first stored through
 * VintageHelper. On failure the request runs without an image view.
 */
package app.solbenor;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VintageFetchCallback
        implements Callback<VintageBackend> {
    public final TrackingSource trackingSource;
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;
    public final View loadingView;


    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable th) {
        RecommendedVintages.setVisibilityIfPresent(this.loadingView, 8);
        AddToCartRequest request = new AddToCartRequest(this.activity);
        request.setVintageId(this.vintageId);
        // No bottle image is handed over when the fetch failed.
        request.imageView = null;
        request.trackingSource = this.trackingSource;
        request.execute();
    }

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        RecommendedVintages.setVisibilityIfPresent(this.loadingView, 8);

        // Only a successful body is stored; an error response still goes on to the request below,
        // with the image view.
        if (response.isSuccessful()) {
            VintageHelper.storeVintage(response.body(), false);
        }
        AddToCartRequest request = new AddToCartRequest(this.activity);
        request.setVintageId(this.vintageId);
        request.imageView = this.imageView;
        request.trackingSource = this.trackingSource;
        request.execute();
    }

    public VintageFetchCallback(View view, FragmentActivity fragmentActivity, long l, ImageView imageView) {
        // The tracking source is fixed here rather than passed in.
        this.trackingSource = TrackingSource.WINE_PAGE_RECOMMENDED_VINTAGES;
        this.loadingView = view;
        this.activity = fragmentActivity;
        this.vintageId = l;
        this.imageView = imageView;
    }
}
