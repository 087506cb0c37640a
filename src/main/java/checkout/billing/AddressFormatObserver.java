/*
 * LiveData observer that picks the next screen once the address format for the intermediate
 * delivery step arrives, doing nothing if the activity is already finishing. A null format opens
 * the delivery address form directly. A non-null one has its shipping prefill completed from the
 * intent data. It then either opens shipping info, when that prefill is complete, or starts the
 * address finder for a result.
 */
package checkout.billing;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.address.AddressIntentData;
import app.checkout2.AddressFieldKeys;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;

public final class AddressFormatObserver implements Observer<AddressFormat> {

    public final DeliveryIntermediateActivity activity;
    /**
     * A value of 0 tags tracked steps with "Club"; only positive values are put into intents.
     */
    public final long cartId;
    public final AddressIntentData addressIntentData;
    public final String countryCode;
    /**
     * Forwarded only when positive, as the wine_club_id extra or as a Long to the delivery address
     * screen.
     */
    public final long ixdaTixId;
    public final String launchedFrom;

    public AddressFormatObserver(DeliveryIntermediateActivity activity, long cartId, AddressIntentData addressIntentData, String countryCode, long ixdaTixId, String launchedFrom) {
        this.activity = activity;
        this.cartId = cartId;
        this.addressIntentData = addressIntentData;
        this.countryCode = countryCode;
        this.ixdaTixId = ixdaTixId;
        this.launchedFrom = launchedFrom;
    }

    @Override
    public void onChanged(AddressFormat addressFormat) {
        DeliveryIntermediateActivity deliveryIntermediateActivity = this.activity;
        long cartId = this.cartId;
        AddressIntentData addressIntentData = this.addressIntentData;
        String countryCode = this.countryCode;
        long ixdaTixId = this.ixdaTixId;
        String launchedFrom = this.launchedFrom;
        // Updates that arrive while the activity is finishing are ignored, so no screen is started
        // on top of it.
        if (!deliveryIntermediateActivity.isFinishing()) {
            if (addressFormat != null) {
                AddressFieldKeys.trackStep("Review order", "Address finder", cartId == 0 ? "Club" : null);
                // Missing prefill levels are created so the intent's address has somewhere to go
                // even when the server sent no prefill.
                if (addressFormat.prefill == null) {
                    addressFormat.prefill = new Prefill();
                }
                if (addressFormat.prefill.shipping == null) {
                    addressFormat.prefill.shipping = new PrefillBase();
                }
                // Only an absent address is replaced, so a server-sent shipping address takes
                // precedence over the intent's.
                if (addressFormat.prefill.shipping.address == null) {
                    addressFormat.prefill.shipping.address = addressIntentData.shippingAddress;
                }
                // Skipping the finder needs both an intent shipping address and a prefill that
                // AddressFieldKeys judges complete; if either is missing, the finder opens.
                if (addressIntentData.shippingAddress != null && AddressFieldKeys.isShippingPrefillComplete(addressFormat)) {
                    AddressFieldKeys.trackStep("Review order", "Shipping info", cartId != 0 ? null : "Club");
                    AddressFieldKeys.openShippingInfo(deliveryIntermediateActivity, countryCode, deliveryIntermediateActivity.getIntent().getStringExtra("CurrencyCode"), cartId, addressIntentData, "Shipping info", false);
                } else {
                    Intent intent = new Intent(deliveryIntermediateActivity, AddressFinderActivity.class);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("CurrencyCode", deliveryIntermediateActivity.getIntent().getStringExtra("CurrencyCode"));
                    // Zero or negative ids are left out of the intent.
                    if (cartId > 0) {
                        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                    }
                    if (ixdaTixId > 0) {
                        intent.putExtra("wine_club_id", ixdaTixId);
                    }
                    intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat.autocomplete_finder);
                    intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
                    intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
                    // The finder is started for a result with request code 1003, and the result
                    // comes back to this activity.
                    deliveryIntermediateActivity.startActivityForResult(intent, 1003);
                }
            } else {
                AddressFieldKeys.trackStep("Review order", "Shipping info", cartId != 0 ? null : "Club");
                // Non-positive ids become null rather than 0; cartId 0 with ixdaTixId 42 passes
                // null and 42.
                AddressFieldKeys.openDeliveryAddress(deliveryIntermediateActivity, countryCode, deliveryIntermediateActivity.getIntent().getStringExtra("CurrencyCode"), cartId > 0 ? Long.valueOf(cartId) : null, ixdaTixId > 0 ? Long.valueOf(ixdaTixId) : null, addressIntentData, null, launchedFrom, false);
            }
        }
    }
}
