package checkout.billing;

import com.soltator.checkout.activities.AddressFinderActivity;

public final class ClearInputCallback implements lk.e_2 {
    public final AddressFinderActivity activity;

    public ClearInputCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    /**
     * Errors are ignored, which leaves the service name text unchanged.
     */
    @Override // lk.e_2
    public final void onError(Exception exc) {
    }

    /**
     * Clears the service name text once the callback succeeds.
     */
    @Override // lk.e_2
    public final void onSuccess() {
        this.activity.binding.providerInfo.setText((CharSequence) null);
    }
}
