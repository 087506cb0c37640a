/*
 * Retrofit callback for a vintage load. On either outcome, it hides the given view and then sends
 * an AddToCartRequest for the same vintage id and tracking source. A successful response body is
 * stored through VintageHelper first, and the image view is passed on only when a response
 * arrived, not on failure.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BuyingOptionsLoadCallback implements Callback<VintageBackend> {
    public final FragmentActivity activity;
    public final View view;
    public final long vintageId;
    public final TrackingSource source;
    public final ImageView imageView;

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> apiResponse) {
        // 8 is View.GONE.
        BuyingOptionsActivity.setViewVisibility(this.view, 8);
        // An unsuccessful HTTP response still reaches the add-to-cart request below; only the
        // storing step is skipped.
        if (apiResponse.isSuccessful()) {
            VintageHelper.storeVintage(apiResponse.body(), false);
        }
        AddToCartRequest request = new AddToCartRequest(this.activity);
        request.setVintageId(this.vintageId);
        request.imageView = this.imageView;
        request.source = this.source;
        request.send();
    }

    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable th) {
        BuyingOptionsActivity.setViewVisibility(this.view, 8);
        AddToCartRequest request = new AddToCartRequest(this.activity);
        request.setVintageId(this.vintageId);
        // On failure the request gets no image view, unlike the response path.
        request.imageView = null;
        request.source = this.source;
        request.send();
    }

    /**
     * With this constructor, the view to hide is null and the source is SHOW_ALL_BUYING_OPTIONS.
     */
    public BuyingOptionsLoadCallback(FragmentActivity fragmentActivity, long j, ImageView imageView) {
        this.source = TrackingSource.SHOW_ALL_BUYING_OPTIONS;
        this.view = null;
        this.activity = fragmentActivity;
        this.vintageId = j;
        this.imageView = imageView;
    }
}
