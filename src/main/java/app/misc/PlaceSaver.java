/*
 * Writes places into the local greenDAO database. createPlace stores a new user-entered online
 * shop and queues an AddPlaceRequest for it. savePlace merges a place from the backend into any
 * existing row with the same server id, copying nested JSON fields onto flat columns before
 * writing.
 */
package app.misc;

import android.content.Context;

import app.database.AppDatabaseHelper;
import dagger.hilt.android.EntryPointAccessors;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import services.AppComponent;
import app.jobs2.AddPlaceRequest;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;

import java.util.List;

public final class PlaceSaver {
    public static long createPlace(Context context, String name, String url) {
        AddPlaceBody.Type type=AddPlaceBody.Type.onlineshop;
        Place place = new Place();
        place.setName(name);
        place.setWebsite(url);
        // insert fills in the generated local id on the entity, so it must run before getLocal_id
        // is read and handed to the request.
        AppDatabaseHelper.getPlaceDao2().insert(place);
        long id = place.getLocal_id();
        AppComponent component = (AppComponent) EntryPointAccessors.fromApplication(context.getApplicationContext(), AppComponent.class);
        component.getActionDispatcher().dispatch(new AddPlaceRequest(id, type));
        return id;
    }

    public static void savePlace(PlaceBackend place, boolean IsOnline) {
        // Without a server id there is nothing to match against, so the place is written without
        // merging.
        if (place.getId() != null) {
            QueryBuilder placeQuery = AppDatabaseHelper.getPlaceDao2().queryBuilder();
            placeQuery.where(PlaceDao.Properties.Id.eq(place.getId()), new WhereCondition[0]);
            Place currentPlace = (Place) placeQuery.unique();
            if (currentPlace != null) {
                // If the incoming place carries a different local id, user vintages scanned at
                // that local id are moved to the existing row. They then still point at a stored
                // place after the id is replaced below.
                if (place.getLocal_id() != null && !place.getLocal_id().equals(currentPlace.getLocal_id())) {
                    QueryBuilder vintageQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    vintageQuery.where(UserVintageDao.Properties.Scan_location_id.eq(place.getLocal_id()), new WhereCondition[0]);
                    List<UserVintage> vintages = (List<UserVintage>) vintageQuery.list();
                    if (vintages != null && !vintages.isEmpty()) {
                        for (UserVintage vintage : vintages) {
                            vintage.setScan_location_id(currentPlace.getLocal_id());
                            vintage.update();
                        }
                    }
                }
                // Taking over the existing local id makes the later insertOrReplace overwrite that
                // row rather than add a second one for the same server place.
                place.setLocal_id(currentPlace.getLocal_id());
            }
        }


        // A nested location takes priority over flat coordinates. The flat pair is used only when
        // both latitude and longitude are present; otherwise the stored lat and lng stay as they
        // were.
        if (place.location!=null){
           place.setLat(place.location.lat);
           place.setLng(place.location.lng);
        } else if(place.latitude!=null && place.longitude!=null) {
           place.setLat(place.latitude);
           place.setLng(place.longitude);
        }

        if (place.references!=null) {
            place.setFoursquare(place.references.foursquare);
            place.setGoogle_places(place.references.google_places);
        }

        if (place.statistics!=null) {
            place.setVintages_count(place.statistics.vintages_count);
            place.setBought_vintages_count(place.statistics.bought_vintages_count);
            place.setUser_vintages_count(place.statistics.user_vintages_count);
        }

        place.setOnline(IsOnline);

        AppDatabaseHelper.getPlaceDao2().insertOrReplace(place);
        // detach removes the entity from the DAO's identity scope after writing, so later queries
        // load a fresh object rather than this backend instance.
        AppDatabaseHelper.getPlaceDao2().detach(place);
    }
}
