package app.vintage.scanlocation;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;

/**
 * The user's own stored places (those without a website), nearest first.
 */
public final class OfflineSection extends PlaceListSection {

    /** Receives the place the user picked. */
    public interface Listener {
        void saveScanLocation(Place place);
    }

    public OfflineSection(LocationSectionAdapter adapter, Listener listener, double latitude, double longitude) {
        super(adapter, listener);
        List<Place> stored = new ArrayList<>();
        for (Place place : AppDatabaseHelper.getPlaceDao2().loadAll()) {
            if (place.getWebsite() == null) {
                stored.add(place);
            }
        }
        setPlaces(stored, latitude, longitude);
    }
}
