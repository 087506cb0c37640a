/*
 * Loads a place by its local id and posts its name and website with the given type. The backend's
 * answer is tagged with that local id before it is saved, which keeps it tied to the local row.
 */
package app.jobs2;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;

import app.database.AppDatabaseHelper;
import app.misc.PlaceSaver;
import retrofit2.Response;

/**
 * Sends a place that was saved locally to the backend, and stores the place it answers with under
 * the same local id.
 */
public final class AddPlaceRequest extends BackgroundJob {
    public final long localId;
    public final AddPlaceBody.Type type;

    public AddPlaceRequest(long localId, AddPlaceBody.Type type) {
        super(new y4.p_2(10).a());
        this.localId = localId;
        this.type = type;
    }

    @Override
    public void execute() throws Throwable {
        Place place = AppDatabaseHelper.getPlaceDao2().load(localId);
        // The place was deleted locally before the job ran, so nothing is sent.
        if (place == null) {
            return;
        }
        AddPlaceBody body = new AddPlaceBody(place.getName(), place.getWebsite(), type);
        Response<PlaceBackend> response = getRestInterface().addPlace(body).execute();
        // An unsuccessful response or empty body leaves the local place as it was.
        if (response.isSuccessful() && response.body() != null) {
            response.body().setLocal_id(localId);
            // The flag passed is true only for an online shop.
            PlaceSaver.savePlace(response.body(), type == AddPlaceBody.Type.onlineshop);
        }
    }
}
