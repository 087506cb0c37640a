/*
 * Binds a cart's merchant header. The constructor looks up the child views once. bindMerchant
 * first resets every view to a blank state; then, for a merchant that exists and is not hidden, it
 * fills in the logo, the name and the country with its flag. It shows the impressum, terms and
 * producer/importer address links only when their data exists. A missing or hidden merchant hides
 * the whole header instead. Because of the reset, the same holder can be bound again after the
 * cart changes without showing content from the earlier binding.
 */
package app.checkout2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.Iterator;

import app.clicks.ClickActionListener;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.misc.CountryRepository;

public final class MerchantHeaderHolder {
    public TextView addressesView;
    public CartBackend cart;
    public Context context;
    public TextView countryView;
    public TextView impressumView;
    public ImageView logoView;
    public TextView nameView;
    public TextView termsView;
    public View view;

    public MerchantHeaderHolder(Context context, CartBackend cartBackend, View view) {
        this.context = context;
        this.cart = cartBackend;
        this.view = view;
        this.logoView = (ImageView) view.findViewById(R.id.merchant_logo);
        this.nameView = (TextView) view.findViewById(R.id.merchant_name);
        this.countryView = (TextView) view.findViewById(R.id.merchant_country);
        TextView licensedSellerView = (TextView) view.findViewById(R.id.licensed_seller_of_alcohol);
        this.impressumView = (TextView) view.findViewById(R.id.merchant_impressum);
        this.termsView = (TextView) view.findViewById(R.id.merchant_terms_and_conditions);
        this.addressesView = (TextView) view.findViewById(R.id.producer_and_importer_addresses);
    }

    public final void bindMerchant() {
        // The same placeholder is set before loading and given to the request as placeholder and
        // error image, so the logo slot always shows either the placeholder or the loaded image.
        int i = R.drawable.thumbnail_placeholder_square;
        this.logoView.setImageResource(i);
        this.nameView.setText(null);
        this.countryView.setText(null);
        this.countryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // 8 is View.GONE; each optional link stays hidden unless its data is found below.
        this.impressumView.setVisibility(8);
        this.termsView.setVisibility(8);
        this.addressesView.setVisibility(8);
        // A hidden merchant is treated the same as no merchant, and the whole header view is
        // hidden.
        if (this.cart.merchant != null && !this.cart.merchant.hidden) {
            this.view.setVisibility(0);
            // Only the medium_square variation is loaded. If the image, its variations or that
            // variation is null, the placeholder set above remains.
            if (this.cart.merchant.image != null && this.cart.merchant.image.variations != null && this.cart.merchant.image.variations.medium_square != null) {
                ImageRequest imageRequest = ImageLoader.get().load(this.cart.merchant.image.variations.medium_square);
                imageRequest.placeholder(i);
                imageRequest.error(i);
                imageRequest.noFade = true;
                imageRequest.deferred = true;
                imageRequest.centerCrop();
                imageRequest.data.transform(PicassoHelper.profileImageTransformation);
                imageRequest.into(this.logoView, null);
            }
            // An empty or null name leaves the name view blank from the reset.
            if (!TextUtils.isEmpty(this.cart.merchant.getName())) {
                this.nameView.setText(this.cart.merchant.getName());
            }
            // Each link becomes visible only when its URL is non-null, and its click listener is
            // attached only in that case.
            if (this.cart.merchant.impressum_url != null) {
                this.impressumView.setVisibility(0);
                this.impressumView.setOnClickListener(new com.facebook.internal.k_2(this, 17));
            }
            if (this.cart.merchant.tos_url != null) {
                this.termsView.setVisibility(0);
                this.termsView.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 27));
            }
            // The same country code feeds both the displayed name and the left-hand flag drawable.
            if (this.cart.merchant.getCountry() != null) {
                this.countryView.setText(CountryRepository.getCountryNameByCode(this.cart.merchant.getCountry()));
                this.countryView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.context, this.cart.merchant.getCountry()), null, null, null);
            }
            // The scan stops at the first item whose price has an importer or producer address.
            // One such item is enough to show the link, and only one listener is attached. Items
            // with a null price are skipped.
            if (this.cart.items != null) {
                Iterator<CartItemBackend> iterator = this.cart.items.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    CartItemBackend next = iterator.next();
                    if (next.price != null && (!TextUtils.isEmpty(next.price.importer_address) || !TextUtils.isEmpty(next.price.producer_address))) {
                        this.addressesView.setVisibility(0);
                        this.addressesView.setOnClickListener(new ClickActionListener(this, 20));
                        break;
                    }
                }
            }
        } else {
            this.view.setVisibility(8);
        }
    }
}
