/*
 * Picasso load callback for the address finder: a successful image load clears the provider info
 * text, and a failed load changes nothing.
 */
package checkout.billing;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.squareup.picasso.Callback;

public final class ClearInputCallback implements Callback {
    public final AddressFinderActivity activity;

    public ClearInputCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override // Callback
    public final void onError(Exception exc) {
    }

    @Override // Callback
    public final void onSuccess() {
        this.activity.binding.providerInfo.setText((CharSequence) null);
    }
}
