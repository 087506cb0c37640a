/*
 * Handles a buy tap on a wine page. It gathers the vintage, merchant, price and source details
 * from the shared WineDetailsState and its host, loads them into a QuantityPickerLauncher bound to
 * the host activity, and launches the quantity picker. The vintage id it sends may come from the
 * price availability data, while the requested vintage id always comes from the shown vintage.
 */
package app.solbenor;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.QuantityPickerLauncher;
import app.misc.UserVintageRepository;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

public final class BuyClickListener implements View.OnClickListener {
    public final WineDetailsState owner;
    public final PriceAvailabilityBackend priceAvailability;
    public final UserVintage userVintage;
    public final MerchantBackend merchant;
    public final Vintage vintage;

    public BuyClickListener(WineDetailsState wineDetailsState, PriceAvailabilityBackend priceAvailabilityBackend, Vintage vintage, UserVintage user_vintage, MerchantBackend merchantBackend) {
        this.owner = wineDetailsState;
        this.priceAvailability = priceAvailabilityBackend;
        this.vintage = vintage;
        this.userVintage = user_vintage;
        this.merchant = merchantBackend;
    }

    @Override
    public final void onClick(View view) {
        // Uses the vintage carried by the price availability when there is one. For example, price
        // data for vintage 42 on a page showing vintage 7 sends 42 here, while requestedVintageId
        // below stays 7.
        long vintageId = (this.priceAvailability == null || this.priceAvailability.vintage == null) ? vintage.getId() : this.priceAvailability.vintage.id;
        String source = this.owner.host.getSourceLabel();
        String imageUri = null;
        // The image URI stays null when there is no user vintage or when the repository returns no
        // URI for it.
        if (this.userVintage != null) {
            Uri uri = UserVintageRepository.getImageUri(this.userVintage);
            if (uri != null) {
                imageUri = uri.toString();
            }
        }
        AppCompatActivity activity = this.owner.host.getCompatActivity();
        QuantityPickerLauncher quantityPickerHelper = new QuantityPickerLauncher(activity);
        quantityPickerHelper.userLabel = imageUri;
        quantityPickerHelper.checkoutPrice = this.owner.checkoutPrice;
        quantityPickerHelper.vintageId = vintageId;
        quantityPickerHelper.requestedVintageId = this.vintage.getId();
        quantityPickerHelper.merchantId = Long.valueOf(this.merchant.getId());
        quantityPickerHelper.fromScreen = this.owner.host.getFromScreen();
        // A null source label from the host falls back to the fixed "Wine Page - Buy" string, so
        // the launcher never gets a null source.
        quantityPickerHelper.sourceString = source == null ? "Wine Page - Buy" : source;
        quantityPickerHelper.launchQuantityPicker();
    }
}
