/*
 * Lists stored places that have a website, nearest to the adapter's scan point first, but only
 * when the adapter's showOnline is set.
 */
package app.vintage.scanlocation;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;

/**
 * The stored online shops (places with a website).
 */
public final class OnlineSection extends PlaceListSection {

    public OnlineSection(LocationSectionAdapter adapter, OfflineSection.Listener listener) {
        super(adapter, listener);
        List<Place> shops = new ArrayList<>();
        if (adapter.showOnline) {
            for (Place place : AppDatabaseHelper.getPlaceDao2().loadAll()) {
                if (place.getWebsite() != null) {
                    shops.add(place);
                }
            }
        }
        // Called even with no shops, so the list is cleared, marked expanded and shows no rows.
        setPlaces(shops, adapter.latitude, adapter.longitude);
    }
}
