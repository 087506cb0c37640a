/*
 * Retrofit callback for the address-format request. On success it attaches the stored prefill and
 * narrows the country and state pickers to the valid shipping locations. It then builds an
 * AddressFieldKeys helper over the activity's shipping container and copies the helper's prefill
 * map to the activity. Any prefill from the launching intent is written into the fields, and
 * filled fields are recoloured. Finally the continue button is shown and, when a cart is present,
 * validation runs at once.
 */
package checkout.billing;

import android.text.TextUtils;

import app.checkout2.AddressFieldKeys;
import app.misc.MessageUtils;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.ExternalPrefills;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the address-format result for DeliveryAddressActivity. Both outcomes hide the loading
 * view, then either build and prefill the address form or show an error.
 */
public final class AddressFormatCallback implements Callback<AddressFormat> {

    /**
     * Activity whose views and state this callback reads and writes; every branch of both
     * callbacks goes through it.
     */
    public final DeliveryAddressActivity activity;
    /**
     * Put on the response body before the form is built; a null here replaces any prefill the
     * server sent with null.
     */
    public final Prefill prefill;
    /**
     * Allowed shipping countries and states; null skips the narrowing step entirely.
     */
    public final ValidShippingLocations shippingLocations;

    public AddressFormatCallback(DeliveryAddressActivity deliveryAddressActivity2, Prefill prefill, ValidShippingLocations shippingLocations){
        this.activity = deliveryAddressActivity2;
        this.prefill = prefill;
        this.shippingLocations = shippingLocations;
    }

    @Override
    public final void onFailure(Call<AddressFormat> call, Throwable th) {
    	DeliveryAddressActivity deliveryAddressActivity2 = this.activity;
    	// 8 is View.GONE, so the loading view is hidden before the error is shown and never stays
    	// up after the request ends.
    	deliveryAddressActivity2.loadingView.setVisibility(8);
    	MessageUtils.showError(deliveryAddressActivity2, "Failure! ... in getAddressFormat onFailure");
    }

    @Override
    public final void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
    	DeliveryAddressActivity deliveryAddressActivity2 = this.activity;
    	deliveryAddressActivity2.loadingView.setVisibility(8);
    	// isSuccessful() is true only for HTTP 2xx; any other code falls through to the error at
    	// the end, with the loading view already hidden above.
    	if (response.isSuccessful()) {
    		AddressFormat addressFormat = response.body();
    		if (addressFormat != null) {
    			// Overwrites the server's prefill, so the form is prefilled from the value
    			// supplied to the constructor.
    			addressFormat.prefill = this.prefill;
    		}
    		ValidShippingLocations shippingLocations = this.shippingLocations;
    		// Narrow the country and state pickers to the valid shipping locations
    		if (shippingLocations != null && addressFormat != null) {
    			HashMap<String, Field> fields = addressFormat.fields;
    			if (fields != null) {
    				// A list is swapped only when the form field already has a list and the
    				// valid-location list has at least one entry, so an empty shipping list never
    				// blanks a picker; a country field with 200 options and 3 valid entries ends
    				// up with those 3.
    				if (fields.containsKey("country")) {
    					Field countryField = addressFormat.fields.get("country");
    					if (countryField != null && countryField.list != null) {
    						FieldListEntry country = shippingLocations.country;
    						if (country != null) {
    							ArrayList<HashMap<String, String>> entries = country.entries;
    							if (entries != null && !entries.isEmpty()) {
    								countryField.list = shippingLocations.country;
    							}
    						}
    					}
    				}
    				if (addressFormat.fields.containsKey("state")) {
    					Field stateField = addressFormat.fields.get("state");
    					if (stateField != null && stateField.list != null) {
    						FieldListEntry state = shippingLocations.state;
    						if (state != null) {
    							ArrayList<HashMap<String, String>> entries = state.entries;
    							if (entries != null && !entries.isEmpty()) {
    								// The state subset goes into availableLocationsList rather
    								// than list, so the field keeps its full list alongside the
    								// allowed states.
    								stateField.availableLocationsList = shippingLocations.state;
    							}
    						}
    					}
    				}
    			}
    		}
    		DeliveryAddressActivity deliveryAddressActivity22 = this.activity;
    		// Saved addressDetails are passed only when savedCountry equals the current country
    		// ignoring case ("us" and "US" match); otherwise the helper gets null details.
    		deliveryAddressActivity22.checkoutHelper = new AddressFieldKeys(this.activity, deliveryAddressActivity22.country, addressFormat, this.activity.shippingContainer, true, this.activity.savedCountry.equalsIgnoreCase(deliveryAddressActivity22.country) ? this.activity.addressDetails : null);
    		deliveryAddressActivity22.checkoutHelper.initialize();
    		DeliveryAddressActivity deliveryAddressActivity23 = this.activity;
    		// The prefill map is read only after initialize() has run on the helper.
    		deliveryAddressActivity23.prefillMap = deliveryAddressActivity23.checkoutHelper.getPrefillMap();
    		deliveryAddressActivity22 = this.activity;
    		// Intent prefill is applied only when the intent supplied a map; without one the
    		// fields keep what the helper set.
    		if (deliveryAddressActivity22.prefillFromIntent != null) {
    			AddressFieldKeys addressFieldKeys = this.activity.checkoutHelper;
    			boolean useGps = deliveryAddressActivity22.useLocationPrefill;
    			Objects.requireNonNull(addressFieldKeys);
    			for (Map.Entry<String, String> next : deliveryAddressActivity22.prefillFromIntent.entrySet()) {
    				// With location prefill on, each entry is checked against every field's
    				// gps_fill_in list, so one value can fill several fields and a key that no
    				// field lists is ignored.
    				if (useGps) {
    					String key = next.getKey();
    					String value = next.getValue();
    					if (!TextUtils.isEmpty(key)) {
    						AddressFormat format = addressFieldKeys.addressFormat;
    						if (format != null) {
    							HashMap<String, Field> hashMap = format.fields;
    							if (hashMap != null) {
    								for (Map.Entry<String, Field> fieldEntry : hashMap.entrySet()) {
    									Field field = fieldEntry.getValue();
    									if (field != null) {
    										ExternalPrefills externalPrefills = field.external_prefills;
    										if (externalPrefills != null) {
    											ArrayList<AddressMappingField> arrayList = externalPrefills.gps_fill_in;
    											// The key is upper-cased with Locale.ROOT so the
    											// result does not depend on the device language,
    											// then passed to valueOf, so it must be the name of
    											// an AddressMappingField constant.
    											if (arrayList != null && arrayList.contains((Object) AddressMappingField.valueOf(key.toUpperCase(Locale.ROOT)))) {
    												addressFieldKeys.fillField(field, value);
    											}
    										}
    									}
    								}
    							}
    						}
    					}
    				} else {
						// Without location prefill, each entry goes to the helper by its key
						// directly.
						addressFieldKeys.fillFieldByKey(next.getKey(), next.getValue());
    				}
    			}
    			// Runs after all fills, so every field view that now holds non-empty text gets
    			// setCashColor(); empty or missing views are left alone.
    			for (Field next2 : addressFieldKeys.fieldViews.keySet()) {
    				TextInputLayoutWithEditText inputLayout = addressFieldKeys.fieldViews.get(next2);
    				if (!(inputLayout == null || inputLayout.getEditText() == null || inputLayout.getEditText().getText() == null || TextUtils.isEmpty(inputLayout.getEditText().getText().toString()))) {
    					inputLayout.setCashColor();
    				}
    			}
    		}
    		// 0 is View.VISIBLE; the continue button appears only after the form has been built.
    		this.activity.continueContainer.setVisibility(0);
    		DeliveryAddressActivity deliveryAddressActivity24 = this.activity;
    		// The delivery instructions input is shown only for a cart that supports them;
    		// otherwise its visibility is left unchanged.
    		if (deliveryAddressActivity24.cart != null && deliveryAddressActivity24.cart.supportsDeliveryInstructions()) {
    			deliveryAddressActivity24.instructionsInput.setVisibility(0);
    			deliveryAddressActivity24.instructionsInput.setOnClickListener(new com.facebook.f_2(deliveryAddressActivity24, 23));
    		}
    		DeliveryAddressActivity deliveryAddressActivity25 = this.activity;
    		// With a cart, validateAndContinue runs immediately on the prefilled form, labelled
    		// "Shipping info".
    		if (deliveryAddressActivity25.cart != null) {
    			deliveryAddressActivity25.validateAndContinue("Shipping info", false);
    			return;
    		}
    		return;
    	}
    	// Reached only for a non-2xx response.
    	DeliveryAddressActivity deliveryAddressActivity26 = this.activity;
    	MessageUtils.showError(deliveryAddressActivity26, "Failure! ... in getAddressFormat onResponse");
    }
}
