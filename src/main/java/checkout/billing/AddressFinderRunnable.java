package checkout.billing;

import com.soltator.checkout.activities.AddressFinderActivity;

/**
 * Defers loading the service logo into providerLogo. The logo value is read from
 * autocompleteFinder when this runs, not when it is constructed.
 */
public final class AddressFinderRunnable implements Runnable {
    public final lk.e_2 callback;
    public final AddressFinderActivity activity;
    public final int size;

    @Override // java.lang.Runnable
    public final void run() {
        AddressFinderActivity addressFinderActivity = this.activity;
        int i = this.size;
        lk.e_2 imageLoadListener = this.callback;
        lk.x_2 request = lk.t_2.d().h(addressFinderActivity.autocompleteFinder.service_logo);
        request.b.b(0, i);
        request.i(addressFinderActivity.binding.providerLogo, imageLoadListener);
    }

    public AddressFinderRunnable(AddressFinderActivity addressFinderActivity, int i, lk.e_2 imageLoadListener) {
        this.activity = addressFinderActivity;
        this.size = i;
        this.callback = imageLoadListener;
    }
}
