package app.checkout.providers;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.jsonModels.address.AddressFormat;

import j10.b_2;
import j10.d_2;
import j10.y_2;

/**
 * Publishes the address format to the view model; failures are only logged.
 */
public final class AddressFormatCallback implements d_2<AddressFormat> {
    public final LocationPickerViewModel viewModel;

    public AddressFormatCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void b(b_2<AddressFormat> call, Throwable th2) {
        Log.e("LocationPickerViewModel", "onFailure", th2);
    }

    @Override
    public final void d(b_2<AddressFormat> call, y_2<AddressFormat> apiResponse) {
        if (apiResponse.a()) {
            // postValue works from any thread; an unsuccessful response leaves the LiveData
            // unchanged.
            this.viewModel.addressFormatLiveData.postValue(apiResponse.b);
        }
    }
}
