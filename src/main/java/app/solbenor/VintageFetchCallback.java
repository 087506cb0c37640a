package app.solbenor;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import j10.b_2;
import j10.d_2;
import j10.y_2;

/**
 * Both outcomes hide the loading view (8 is View.GONE) and still start the add-to-cart request for
 * vintageId.
 */
public final class VintageFetchCallback
        implements d_2<VintageBackend> {
    public final TrackingSource trackingSource;
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;
    public final View loadingView;


    @Override
    public final void b(b_2<VintageBackend> call, Throwable th) {
        RecommendedVintages.setVisibilityIfPresent(this.loadingView, 8);
        AddToCartRequest request = new AddToCartRequest(this.activity);
        request.setVintageId(this.vintageId);
        request.imageView = null;
        request.trackingSource = this.trackingSource;
        request.execute();
    }

    @Override
    public final void d(b_2<VintageBackend> call, y_2<VintageBackend> response) {
        RecommendedVintages.setVisibilityIfPresent(this.loadingView, 8);

        // The fetched vintage is stored only when response.a() holds; the cart request runs either
        // way.
        if (response.a()) {
            VintageHelper.storeVintage(response.b, false);
        }
        AddToCartRequest request = new AddToCartRequest(this.activity);
        request.setVintageId(this.vintageId);
        request.imageView = this.imageView;
        request.trackingSource = this.trackingSource;
        request.execute();
    }

    public VintageFetchCallback(View view, FragmentActivity fragmentActivity, long l, ImageView imageView) {
        this.trackingSource = TrackingSource.WINE_PAGE_RECOMMENDED_VINTAGES;
        this.loadingView = view;
        this.activity = fragmentActivity;
        this.vintageId = l;
        this.imageView = imageView;
    }
}
