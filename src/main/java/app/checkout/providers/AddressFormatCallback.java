/*
 * Hands the outcome of an address-format request to the location picker view model: a successful
 * response's body is posted to its address-format LiveData, which accepts posts from a background
 * thread.
 */
package app.checkout.providers;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.jsonModels.address.AddressFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddressFormatCallback implements Callback<AddressFormat> {
    public final LocationPickerViewModel viewModel;

    public AddressFormatCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void onFailure(Call<AddressFormat> call, Throwable th2) {
        Log.e("LocationPickerViewModel", "onFailure", th2);
    }

    @Override
    public final void onResponse(Call<AddressFormat> call, Response<AddressFormat> apiResponse) {
        // An unsuccessful HTTP response posts nothing, so observers keep their previous value.
        if (apiResponse.isSuccessful()) {
            this.viewModel.addressFormatLiveData.postValue(apiResponse.body());
        }
    }
}
