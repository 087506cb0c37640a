package checkout.billing;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Defers loading the service logo into providerLogo. The logo value is read from
 * autocompleteFinder when this runs, not when it is constructed.
 */
public final class AddressFinderRunnable implements Runnable {
    public final Callback callback;
    public final AddressFinderActivity activity;
    public final int size;

    @Override // java.lang.Runnable
    public final void run() {
        AddressFinderActivity addressFinderActivity = this.activity;
        int i = this.size;
        Callback imageLoadListener = this.callback;
        RequestCreator request = Picasso.get().load(addressFinderActivity.autocompleteFinder.service_logo);
        request.resize(0, i);
        request.into(addressFinderActivity.binding.providerLogo, imageLoadListener);
    }

    public AddressFinderRunnable(AddressFinderActivity addressFinderActivity, int i, Callback imageLoadListener) {
        this.activity = addressFinderActivity;
        this.size = i;
        this.callback = imageLoadListener;
    }
}
