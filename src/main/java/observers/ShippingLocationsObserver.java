/*
 * Waits for a cart's valid shipping locations and then goes on to checkout. The first non-null
 * value hides the activity's progress and starts the intent it was given. Any later non-null value
 * starts that intent again.
 */
package observers;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

/**
 * Once the merchant's valid shipping locations of a cart are known, the checkout intent opens.
 */
public final class ShippingLocationsObserver implements Observer<ValidShippingLocations> {
    public final BaseGooglePayActivity activity;
    public final CartBackend cart;
    public final List merchants;
    public final Intent intent;

    public ShippingLocationsObserver(BaseGooglePayActivity activity, CartBackend cart, List merchants, Intent intent) {
        this.activity = activity;
        this.cart = cart;
        this.merchants = merchants;
        this.intent = intent;
    }

    @Override
    public void onChanged(ValidShippingLocations locations) {
        // A null value is ignored, so the progress stays shown. A finishing activity is skipped,
        // so nothing is launched from a screen that is closing.
        if (locations != null && !activity.isFinishing()) {
            activity.hideProgress();
            activity.startActivity(intent);
        }
    }
}
