/*
 * Runnable that finishes an address step. When the address finder is in use, it prepares the
 * listener's activity: it creates the search presenter, sets the current country from the cart's
 * shipping country, prefills fields from the callback's address and clears the loading state.
 * Otherwise it reports an address error for the stored country code.
 */
package app.misc;

import checkout.billing.AddressErrorCallback;
import com.soltator.checkout.activities.AddressFinderActivity;

public final class AddressFinderTask implements Runnable {
  public final boolean useAddressFinder;
  public final CartManager.CartChangeObserver listener;
  public final String countryCode;
  public final String source;

  public AddressFinderTask(boolean useAddressFinder, CartManager.CartChangeObserver listener, String countryCode, String source) {
    this.useAddressFinder = useAddressFinder;
    this.listener = listener;
    this.countryCode = countryCode;
    this.source = source;
  }

  @Override
  public final void run() {
    boolean useAddressFinder = this.useAddressFinder;
    CartManager.CartChangeObserver listener = this.listener;
    String countryCode = this.countryCode;
    if (useAddressFinder) {
      // Both paths cast the listener, so any observer that is not an AddressErrorCallback throws
      // ClassCastException here or below.
      AddressErrorCallback callback = (AddressErrorCallback) listener;
      AddressFinderActivity activity = callback.activity;
      int DEFAULT_VALUE = AddressFinderActivity.DEFAULT_VALUE;
      activity.createSearchPresenter();
      activity.currentCountry = callback.cart.shipping_country;
      AddressFinderActivity.prefillFromAddress(activity,callback.address);
      callback.activity.setLoading(false);
      return;
    }
    ((AddressErrorCallback)listener).onAddressError(countryCode);
  }
}
