/*
 * Lists places for a ListView, showing each place's name, category, distance from a stored point
 * with its street, a check mark on the chosen row and a badge for places with a verified wine
 * list. Rows are built once and reused through a holder object kept in the view tag. Distance
 * comes from Location.distanceBetween between latitude/longitude and the place's coordinates, and
 * is formatted in miles or yards when the shared useImperialUnits flag is set, otherwise in
 * kilometres or metres. The constructor sets that flag from the saved country preference.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.LanguageNames;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.views.SpannableTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

/**
 * Adapter to display places
 *
 */
public final class PlaceAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares it and the most recently constructed adapter decides the
     * units for all of them.
     */
    public static boolean useImperialUnits;
    /**
     * Nullable
     */
    public Double latitude;

    /**
     * Nullable
     */
    public Double longitude;

    public ArrayList<Place> places;
    public LayoutInflater inflater;
    /**
     * Position of the row showing the check mark; -1 means no row is selected.
     */
    public int selectedPosition = -1;

    public final int getCount() {
        return this.places.size();
    }

    public final Object getItem(int position) {
        return this.places.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder = null;
        Place place = (Place) this.places.get(position);
        // Reuse a recycled row only when it carries a holder; otherwise inflate a new row and
        // cache its child views in its tag so later binds skip the lookups.
        if (convertView != null && convertView.getTag() != null) {
            holder = (PlaceViewHolder) convertView.getTag();
        } else {
            holder = new PlaceViewHolder();
            convertView = this.inflater.inflate(R.layout.scanning_activity_nearby_places_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtLocationName);
            holder.categoryView = (TextView) convertView.findViewById(R.id.txtLocationCategory);
            holder.distanceView = (SpannableTextView) convertView.findViewById(R.id.txtDistanceToAddress);
            holder.checkMarkView = (ImageView) convertView.findViewById(R.id.imgCheckMark);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imgViewLocationLogo);
            holder.verifiedView = (TextView) convertView.findViewById(R.id.txtHasVerifiedWineList);
            convertView.setTag(holder);
        }
        String placeName = place.getName();
        String placeCategory = place.getCategory();
        String placeAddress = place.getAddress() != null ? place.getAddress().street : null;
        // Stays 0 when either point lacks a coordinate, which keeps the distance text hidden
        // below.
        long placeDistance = 0;
        if (place.getLat() != null && place.getLng() != null && this.latitude != null && this.longitude != null) {
            float[] distance = new float[1];
            Location.distanceBetween(this.latitude, this.longitude, (double) place.getLat(), (double) place.getLng(), distance);
            // Truncated to whole metres.
            placeDistance = (long) distance[0];
        }
        if (!(TextUtils.isEmpty(placeName))) {
            holder.nameView.setText(placeName);
        } else {
            holder.nameView.setText("");
        }
        if (!(TextUtils.isEmpty(placeCategory))) {
            holder.categoryView.setVisibility(0);
            holder.categoryView.setText(placeCategory);
        } else {
            holder.categoryView.setText("");
        }
        // Hidden first (8 is GONE) so a recycled row never shows a stale distance; it is made
        // visible (0) only when a distance is known.
        holder.distanceView.setVisibility(8);
        if (placeDistance > 0) {
            try {
                holder.distanceView.setVisibility(0);
                Resources resources = holder.distanceView.getResources();
                String distanceText;
                // Above 1000 m the value switches to large units: 2500 m gives 2 km by integer
                // division, or about 1.55 miles, rounded to 2 mi.
                if (placeDistance > 1000) {

                    if (useImperialUnits) {
                        distanceText = String.format(resources.getString(R.string.mi), new Object[]{Long.valueOf(Math.round(placeDistance * 6.21371E-4d))});
                    } else {
                        distanceText = String.format(resources.getString(R.string.km), new Object[]{Long.valueOf(placeDistance / 1000)});
                    }
                } else {
                    // Rounds up to the next 10 m, also lifting exact multiples: 437 becomes 440
                    // and 440 becomes 450; yards are that figure times 1.09361, passed as a
                    // Double, so 440 m gives about 481.2.
                    placeDistance = ((placeDistance - (placeDistance % 10)) + 10);
                    if (useImperialUnits) {
                        distanceText = String.format(resources.getString(R.string.x_yd), new Object[]{Double.valueOf(1.09361d * ((double) placeDistance))});
                    } else {
                        distanceText = String.format(resources.getString(R.string.x_m), new Object[]{Long.valueOf(placeDistance)});
                    }
                }
                holder.distanceView.setText(String.format(resources.getString(R.string.date_location_price_placeholder_medium_1), new Object[]{distanceText}));
                if (!(TextUtils.isEmpty(placeAddress))) {
                    // With a street address present, the plain distance text set just above is
                    // replaced by one that also includes the address.
                    holder.distanceView.setText(String.format(resources.getString(R.string.distance_to_address_placeholder_medium), new Object[]{distanceText, placeAddress}));
                }
            } catch (Exception e) {
                Log.e("h0", "Exception : ",e);
            }
        }
        // Only the row at selectedPosition shows the check mark.
        if (this.selectedPosition == -1 || this.selectedPosition != position) {
            holder.checkMarkView.setVisibility(8);
        } else {
            holder.checkMarkView.setVisibility(0);
        }
        if (place.getHas_verified_wine_list()) {
            holder.verifiedView.setVisibility(0);
            holder.logoView.setBackgroundResource(R.drawable.icon_place_verified_big);
        } else {
            holder.verifiedView.setVisibility(8);
            // Resource 0 clears the background, so a recycled row loses a previous place's
            // verified logo.
            holder.logoView.setBackgroundResource(0);
        }
        return convertView;
    }

    public PlaceAdapter(Context context, List<Place> places) {
        // The places are copied into the adapter's own list.
        this.places = new ArrayList(places);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // Imperial units apply when the saved country code, defaulting to "us", is in
        // LanguageNames.countryCodes.
        useImperialUnits = LanguageNames.countryCodes.contains(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"));
        new DecimalFormat("0.#").setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
    }

    public static final class PlaceViewHolder {
        public ImageView checkMarkView;
        public TextView categoryView;
        public SpannableTextView distanceView;
        public ImageView logoView;
        public TextView nameView;
        public TextView verifiedView;
    }
}
