/*
 * Asks the backend, without blocking, for places around the scan point, sent as
 * "latitude,longitude". On success it stores each place through PlaceSaver, then lists them
 * nearest first. Until an answer arrives, and after a failure, the section has no rows.
 */
package app.vintage.scanlocation;

import com.soltator.jsonModels.PlaceBackend;

import java.util.List;

import app.http.AccountSession;
import app.misc.PlaceSaver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Places near the scan that the backend knows; each is stored so that it can be picked.
 */
public final class NearbySection extends PlaceListSection {

    public NearbySection(LocationSectionAdapter adapter, OfflineSection.Listener listener, double latitude, double longitude) {
        super(adapter, listener);
        AccountSession.getInstance().getRestInterface().getNearByPlaces(latitude + "," + longitude, null).enqueue(new Callback<List<PlaceBackend>>() {
            @Override
            public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (PlaceBackend place : response.body()) {
                        PlaceSaver.savePlace(place, false);
                    }
                    setPlaces(response.body(), latitude, longitude);
                    // Overrides the collapsed rule that setPlaces just applied, so every nearby
                    // place is listed however many there are.
                    expanded = true;
                }
            }

            @Override
            public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
            }
        });
    }
}
