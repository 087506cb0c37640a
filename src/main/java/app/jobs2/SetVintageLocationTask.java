package app.jobs2;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.HashMap;
import java.util.Map;

import app.http.AccountSession;
import app.misc.PlaceSaver;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import retrofit2.Response;

/**
 * Sends the place where a user vintage was scanned to the backend once the user picked it. A user
 * vintage that the backend doesn't know yet has no server id; its place goes up with it later. The
 * place the backend answers with (its id) is stored under the place's local id, so that the place
 * coming back from the backend again is the same row.
 */
public final class SetVintageLocationTask extends BackgroundJob {
    public final Long serverId;
    public final Place place;

    public SetVintageLocationTask(UserVintage userVintage) {
        super(new y4.p_2(10).a());
        this.serverId = userVintage.getId();
        this.place = userVintage.getPlace();
    }

    @Override
    public void execute() throws Throwable {
        if (serverId != null && place != null) {
            Map<String, Object> body = new HashMap<>();
            body.put("id", place.getId());
            body.put("name", place.getName());
            body.put("category", place.getCategory());
            body.put("address", place.getAddress());
            body.put("lat", place.getLat());
            body.put("lng", place.getLng());
            Response<UserVintageBackend> response = AccountSession.getInstance().getRestInterface().setUserVintagePlace(serverId, body).execute();
            if (response.isSuccessful() && response.body() != null && response.body().scan_location != null) {
                response.body().scan_location.setLocal_id(place.getLocal_id());
                PlaceSaver.savePlace(response.body().scan_location, false);
            }
        }
    }
}
