/*
 * Holds a REST interface and two LiveData slots, one for pickup locations and one for an address
 * format; nothing in this class starts a request or writes either slot.
 */
package com.soltator.checkout.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.soltator.retrofit.SoltatorGoRestInterface;

public class LocationPickerViewModel extends ViewModel {
    public MutableLiveData<PickupLocations> pickupLocationsLiveData = new MutableLiveData<>();
    /**
     * Stays null when the no-argument constructor is used.
     */
    public SoltatorGoRestInterface restInterface;
    public MutableLiveData<AddressFormat> addressFormatLiveData = new MutableLiveData<>();

    public LocationPickerViewModel() {}

    public LocationPickerViewModel(SoltatorGoRestInterface restInterface) {
        this.restInterface = restInterface;
    }
}
