/*
 * Reports an address failure on the address finder screen: it turns off the activity's loading
 * state and shows the error message, falling back to the generic error string. The stored cart and
 * address are not read by this handler.
 */
package checkout.billing;

import android.location.Address;
import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.misc.CartManager;
import app.misc.MessageUtils;

public final class AddressErrorCallback implements CartManager.CartChangeObserver {
    public final AddressFinderActivity activity;
    public final Address address;
    public final CartBackend cart;

    public AddressErrorCallback(AddressFinderActivity addressFinderActivity, CartBackend cartBackend, Address address) {
        this.activity = addressFinderActivity;
        this.cart = cartBackend;
        this.address = address;
    }

    @Override // app.misc.CartManager.CartChangeObserver
    public final void onAddressError(String str) {
        this.activity.setLoading(false);
        AddressFinderActivity addressFinderActivity = this.activity;
        // The fallback covers both a null and an empty message, since TextUtils.isEmpty is true
        // for either.
        if (TextUtils.isEmpty(str)) {
            str = this.activity.getString(R.string.error);
        }
        MessageUtils.showError(addressFinderActivity, str);
    }
}
