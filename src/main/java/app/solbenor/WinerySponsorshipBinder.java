/*
 * Binds a sponsored winery card showing the winery image, a country flag, the sponsorship picture
 * and extract text, with the whole card clickable. The winery and sponsorship fields start null
 * and are assigned from outside; until both are set, bindViewHolder leaves the holder untouched.
 * createViewHolder only builds the holder, so all content comes from binding.
 */
package app.solbenor;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.binder.BinderAdapter;
import app.images.ImageLoader;
import app.images.ImageRequest;
import com.squareup.picasso.Transformation;
import app.misc.VintageHelper;

import soltator.web.app.R;

public final class WinerySponsorshipBinder extends BaseBinder {
    public final BaseActivity activity;
    public Winery winery;
    public  WinerySponsorshipBackend sponsorship;
    public  long sponsorshipId;

    public WinerySponsorshipBinder(BinderAdapter parent, BaseActivity activity) {
        super(parent);
        this.activity = activity;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SponsorshipHolder sponsorshipHolder = (SponsorshipHolder) holder;

        // The method returns before touching any view, so a recycled holder is not cleared either.
        if (winery == null || sponsorship == null) return;

        Uri wineryImageUri = VintageHelper.getWineImageUri(winery.getWineImage());
        // Without a winery image URI no request is made and no placeholder is set, so the view
        // keeps its previous content.
        if (wineryImageUri != null) {
            ImageRequest request = ImageLoader.getInstance().load(wineryImageUri);
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            // The profile transformation is added to the request data before loading, and fit()
            // scales the result to the image view.
            request.data.transform(profileImageTransformation);
            request.fadeInOnLoad = true;
            request.fit();
            request.into(sponsorshipHolder.wineryImageView, null);
        }

        // null is passed as the country code when the winery has no local region; the flag helper
        // decides what that shows.
        String countryCode = winery.getLocal_region() != null ? winery.getLocal_region().getCountry() : null;
        sponsorshipHolder.countryImageView.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, countryCode));

        // The sponsorship image is optional; a missing one passes null variations to the URI
        // helper.
        Uri imageUri = VintageHelper.getVariationsImageUri(sponsorship.image != null ? sponsorship.image.variations : null);
        if (imageUri != null) {
            ImageRequest request = ImageLoader.getInstance().load(imageUri);
            Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
            request.data.transform(transformationCornerRadiusFive);
            request.fadeInOnLoad = true;
            request.fit();
            request.into(sponsorshipHolder.sponsorshipImageView, null);
        }

        // The extract is set as it comes and may be null.
        sponsorshipHolder.extractView.setText(sponsorship.extract);

        // A new listener built with this binder and the holder is attached on each full bind.
        sponsorshipHolder.itemView.setOnClickListener(new SponsorshipClickListener(this, sponsorshipHolder));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new SponsorshipHolder(
                com.stripe.android.a_2.f(
                        parent,
                        R.layout.winer_sponsorship_item,
                        parent,
                        false
                )
        );
    }

    public static final class SponsorshipHolder extends RecyclerView.ViewHolder {
        public final ImageView wineryImageView;
        public final ImageView countryImageView;
        public final ImageView sponsorshipImageView;
        public final TextView extractView;

        public SponsorshipHolder(View itemView) {
            super(itemView);
            this.wineryImageView = (ImageView) itemView.findViewById(R.id.winery_image);
            this.countryImageView = (ImageView) itemView.findViewById(R.id.winery_country_image);
            this.sponsorshipImageView = (ImageView) itemView.findViewById(R.id.sponsorship_card_image);
            this.extractView = (TextView) itemView.findViewById(R.id.extract);
            TextView readMoreView = (TextView) itemView.findViewById(R.id.read_more);
        }
    }
}
