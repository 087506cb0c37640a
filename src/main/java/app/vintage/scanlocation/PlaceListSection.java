package app.vintage.scanlocation;

import android.location.Location;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A section of places, nearest first; collapsed it shows the first {@link #COLLAPSED} of them, and
 * a tap hands the place to the listener.
 */
public abstract class PlaceListSection extends LocationSection {
    public static final int COLLAPSED = 3;
    public final OfflineSection.Listener listener;
    public final List<Place> places = new ArrayList<>();
    public boolean expanded;

    public PlaceListSection(LocationSectionAdapter adapter, OfflineSection.Listener listener) {
        super(adapter);
        this.listener = listener;
    }

    /** Shows the places, nearest to the given point first; a short list needs no show-all row. */
    public final void setPlaces(List<? extends Place> found, double latitude, double longitude) {
        places.clear();
        places.addAll(found);
        places.sort(Comparator.comparingDouble(place -> distance(place, latitude, longitude)));
        expanded = places.size() <= COLLAPSED;
        adapter.notifyDataSetChanged();
    }

    private static double distance(Place place, double latitude, double longitude) {
        if (place.getLat() == null || place.getLng() == null) {
            return Double.MAX_VALUE;
        }
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), result);
        return result[0];
    }

    @Override
    public int count() {
        return expanded ? places.size() : Math.min(COLLAPSED, places.size());
    }

    @Override
    public void bind(TextView row, int index) {
        row.setText(places.get(index).getName());
    }

    @Override
    public void onClick(int index) {
        listener.saveScanLocation(places.get(index));
    }
}
