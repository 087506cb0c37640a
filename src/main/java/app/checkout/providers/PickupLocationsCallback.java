/*
 * Hands the outcome of a pickup-locations request to the location picker view model: a successful
 * response's body is posted to its pickup-locations LiveData, and a transport failure is only
 * logged under the view model's tag.
 */
package app.checkout.providers;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PickupLocationsCallback implements Callback<PickupLocations> {
    public final LocationPickerViewModel viewModel;

    public PickupLocationsCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void onFailure(Call<PickupLocations> call, Throwable th2) {
        Log.e("LocationPickerViewModel", "onFailure", th2);
    }

    @Override
    public final void onResponse(Call<PickupLocations> call, Response<PickupLocations> apiResponse) {
        // An unsuccessful HTTP response posts nothing, so observers keep their previous value.
        if (apiResponse.isSuccessful()) {
            this.viewModel.pickupLocationsLiveData.postValue(apiResponse.body());
        }
    }
}
