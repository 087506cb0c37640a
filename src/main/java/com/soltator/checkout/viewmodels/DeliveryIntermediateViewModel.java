/*
 * As soon as it is constructed with a saved-state handle and a REST interface, it requests the
 * address format for the saved "countryCode". The result goes to addressFormatLiveData. Observers
 * get either a format that has an autocomplete finder or null. The no-argument constructor starts
 * no request and leaves the LiveData unset.
 */
package com.soltator.checkout.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryIntermediateViewModel extends ViewModel {
    /**
     * Written with postValue, which is allowed from any thread; a null value means no usable
     * format was obtained.
     */
    public MutableLiveData<AddressFormat> addressFormatLiveData = new MutableLiveData<>();

    public DeliveryIntermediateViewModel() {}

    public DeliveryIntermediateViewModel(SavedStateHandle savedStateHandle, SoltatorGoRestInterface restInterface) {
        // If the handle has no "countryCode" entry this is null, and it is passed to the request
        // as is.
        String countryCode = (String) savedStateHandle.get("countryCode");
        restInterface.getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                // Only a format with an autocomplete finder is published, anything else posts null
                if (response.isSuccessful()) {
                    AddressFormat addressFormat = response.body();
                    if (addressFormat != null && addressFormat.autocomplete_finder != null) {
                        addressFormatLiveData.postValue(addressFormat);
                        return;
                    }
                }
                addressFormatLiveData.postValue(null);
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                // Network or conversion failures also post null, so observers cannot tell a
                // failure from a format without an autocomplete finder.
                addressFormatLiveData.postValue(null);
            }
        });
    }
}
