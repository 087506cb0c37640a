/*
 * Opens the quantity picker for one wine, merchant and checkout price when the view is clicked.
 * The constructor captures these values and fixes the source type to 4. Each click builds a fresh
 * QuantityPickerLauncher, copies the values into it, derives its source label and launches it, so
 * no launcher state carries over between clicks.
 */
package app.userui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.misc.QuantityPickerLauncher;
import app.misc.TrackingSource;

public final class CheckoutActionClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final CheckoutPriceBackend checkoutPrice;
    public final TrackingSource listener;
    public final MerchantBackend merchant;
    public final int sourceType;
    public final long wineId;

    public CheckoutActionClickListener(FragmentActivity fragmentActivity, CheckoutPriceBackend checkoutPriceBackend, long wineId, MerchantBackend merchantBackend, TrackingSource trackingSource) {
        this.activity = fragmentActivity;
        this.checkoutPrice = checkoutPriceBackend;
        this.wineId = wineId;
        this.merchant = merchantBackend;
        this.listener = trackingSource;
        // This is the same for every instance, because no constructor parameter sets it.
        this.sourceType = 4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuantityPickerLauncher quantityPickerLauncher = new QuantityPickerLauncher(this.activity);
        quantityPickerLauncher.checkoutPrice = this.checkoutPrice;
        long wineId = this.wineId;
        // The same id fills both the requested and the shown vintage, so the two never differ for
        // launches from here.
        quantityPickerLauncher.requestedVintageId = wineId;
        quantityPickerLauncher.vintageId = wineId;
        // The merchant must be non-null, because its id is read here without a check.
        quantityPickerLauncher.merchantId = this.merchant.getId();
        quantityPickerLauncher.fromScreen = this.listener;
        int sourceType = this.sourceType;
        // Because sourceType is always 4 here, the k_2.f branch is always taken, and "Unknown"
        // would be reached only if the constant became 0.
        quantityPickerLauncher.sourceString = sourceType != 0 ? androidx.fragment.app.k_2.f(sourceType) : "Unknown";
        quantityPickerLauncher.launchQuantityPicker();
    }
}
