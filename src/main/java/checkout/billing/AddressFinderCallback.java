/*
 * Lets a location lookup end the address finder's loading state: hideLoading turns loading off on
 * the activity.
 */
package checkout.billing;

import com.soltator.checkout.activities.AddressFinderActivity;

import app.checkout2.LocationFinder;

public final class AddressFinderCallback implements LocationFinder.LocationView {
    public final AddressFinderActivity activity;

    public AddressFinderCallback(AddressFinderActivity addressFinderActivity) {
        this.activity = addressFinderActivity;
    }

    @Override // app.checkout2.LocationFinder.LocationView
    public final void hideLoading() {
        this.activity.setLoading(false);
    }
}
