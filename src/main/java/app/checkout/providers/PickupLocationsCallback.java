package app.checkout.providers;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import j10.b_2;
import j10.d_2;
import j10.y_2;

/**
 * Publishes pickup locations to the view model; failures are only logged.
 */
public final class PickupLocationsCallback implements d_2<PickupLocations> {
    public final LocationPickerViewModel viewModel;

    public PickupLocationsCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void b(b_2<PickupLocations> call, Throwable th2) {
        Log.e("LocationPickerViewModel", "onFailure", th2);
    }

    @Override
    public final void d(b_2<PickupLocations> call, y_2<PickupLocations> apiResponse) {
        if (apiResponse.a()) {
            // postValue works from any thread; an unsuccessful response posts nothing, so the
            // LiveData keeps its old value.
            this.viewModel.pickupLocationsLiveData.postValue(apiResponse.b);
        }
    }
}
