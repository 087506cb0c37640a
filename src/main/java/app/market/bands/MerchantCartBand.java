/*
 * Market band that invites the user to add more items from one merchant. Its title and profile
 * image come from the merchant field and its background image from the first vintage in
 * vintageAdapter, so both must be filled before the view asks for them. Binding is handed to the
 * inherited helper, and an analytics event is logged each time a holder is created. Its load step
 * never produces content: it always reports an error to the callback.
 */
package app.market.bands;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.browse.ClickRouter;
import app.market.BaseBandBinder;
import app.market.section.ElbeVikBinder;
import app.misc.VintageHelper;
import app.tasks.LoadCallback;

import app.analytics.AnalyticsSource;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;

import java.io.IOException;

public final class MerchantCartBand extends BaseBandBinder {

    public static final int DEFAULT_POSITION = 0;

    public final FragmentActivity activity;
    public long merchantId;
    public Merchant merchant;

    public MerchantCartBand(EnumBinderAdapter enumBinderAdapter, FragmentActivity activity) {
        super(enumBinderAdapter);
        this.activity = activity;
    }

    @Override
    public final ElbeVikBinder.ElbeVikHolder createViewHolder(ViewGroup parent) {
        ElbeVikBinder.ElbeVikHolder holder = super.createViewHolder(parent);

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Complete your cart from merchant");

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElbeVikBinder.ElbeVikHolder mh = (ElbeVikBinder.ElbeVikHolder) holder;

        helper.fillViews(mh);
    }


    @Override
    public final Uri getBackgroundImageUri() {
        // Index 0 means an empty vintage list makes get throw instead of returning null.
        Vintage vintage = (Vintage) vintageAdapter.getVintages().get(DEFAULT_POSITION);
        return VintageHelper.getVintageImageUri(vintage);
    }

    @Override
    public final void onLoadError(LoadCallback callback) throws IOException {
        callback.onError();
    }


    @Override
    public final String getTrackingName() {
        return "Complete your cart from merchant";
    }

    @Override
    public final String getTitle() {
        // The merchant's name is formatted into the string resource, so a null merchant throws
        // here.
        return activity.getString(R.string.add_more_from_merchant_binder_title, merchant.getName());
    }

    @Override
    public final View.OnClickListener getProfileClickListener(ImageView profile) {
        return new ClickRouter(this, 8);
    }

    @Override
    public final String getFooter() {
        return activity.getString(R.string.add_more_from_merchant_binder_footer);
    }

    @Override
    public final View.OnClickListener getFooterClickListener(ImageView view) {
        return new com.stripe.android.view.a_2(this, view, 22);
    }

    @Override
    public final Uri getProfileImageUri() {
        // Returns the medium square variation of the merchant's wine image, or null when either
        // the image or that variation is missing; getProfileImageResId supplies this band's
        // placeholder drawable.
        if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
            return merchant.getWineImage().getVariation_medium_square();
        }
        return null;
    }

    @Override
    public final int getProfileImageResId() {
        return R.drawable.thumbnail_placeholder_square;
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.ADD_MORE_FROM_MERCHANT;
    }

    public interface BandMarker {
    }

}
