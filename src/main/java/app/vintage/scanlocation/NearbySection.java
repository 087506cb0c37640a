package app.vintage.scanlocation;

import com.soltator.jsonModels.PlaceBackend;

import java.util.List;

import app.http.AccountSession;
import app.misc.PlaceSaver;
import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

/**
 * Places near the scan that the backend knows; each is stored so that it can be picked.
 */
public final class NearbySection extends PlaceListSection {

    public NearbySection(LocationSectionAdapter adapter, OfflineSection.Listener listener, double latitude, double longitude) {
        super(adapter, listener);
        AccountSession.getInstance().getRestInterface().getNearByPlaces(latitude + "," + longitude, null).enqueue(new ApiCallback<List<PlaceBackend>>() {
            @Override
            public void onResponse(ApiCall<List<PlaceBackend>> call, ApiResponse<List<PlaceBackend>> response) {
                if (response.isSuccessful() && response.body != null) {
                    for (PlaceBackend place : response.body) {
                        PlaceSaver.savePlace(place, false);
                    }
                    setPlaces(response.body, latitude, longitude);
                    expanded = true;
                }
            }
        });
    }
}
